/*
 * Shows one movie's details on a paged horizontal scroll layout, with a page indicator that
 * follows the visible screen. createContentView looks up the movie by the intent key in
 * MovieStore, wraps it in a MovieDetailHolder and subscribes a MovieDetailConsumer to its detail
 * stream on the main thread. renderDetail fills the name, credit, rating and text rows, putting
 * director and actor names one per line. renderDetail and detailHolder are private, so code
 * outside the class reaches them through the companion's showDetail and getDetailHolder. Click
 * handlers open the board screen or, after a network and detail check, a trailer confirmation
 * dialog.
 */
package com.alritix.android.shrchiuan.detail

import android.view.View
import android.view.ViewGroup
import com.alritix.android.shrchiuan.BaseActivity
import com.alritix.android.shrchiuan.R
import com.alritix.android.shrchiuan.binding.MovieDetailBinding
import com.alritix.android.shrchiuan.board.BoardMessageLauncher
import com.alritix.android.shrchiuan.common.ConfirmButtons
import com.alritix.android.shrchiuan.common.ConfirmTitle
import com.alritix.android.shrchiuan.common.DialogHelper
import com.alritix.android.shrchiuan.common.NoticeTitle
import com.alritix.android.shrchiuan.common.RatingRenderer
import com.alritix.android.shrchiuan.data.MovieDetail
import com.alritix.android.shrchiuan.data.MovieInfo
import com.alritix.android.shrchiuan.data.MovieStore
import com.alritix.android.view.OnScreenChangeListener
import com.alritix.util.AppUtils
import io.reactivex.android.schedulers.AndroidSchedulers

class MovieDetailActivity : BaseActivity(), View.OnClickListener, OnScreenChangeListener {
  private var detailHolder: MovieDetailHolder? = null

  private lateinit var binding: MovieDetailBinding

  override fun createContentView(aParentView: ViewGroup): View {
    binding = MovieDetailBinding.inflate(this.layoutInflater)

    binding.layoutScroll.setOverScrollEnabled(false)
    binding.layoutScroll.setOnScreenChangeListener(this)
    // Each direct child of the scroll layout counts as one page, so the indicator's count matches
    // the inflated screens.
    binding.pageCtrl.pageCount = binding.layoutScroll.childCount

    // A missing or empty key, or an unknown movie, leaves detailHolder null: no detail is rendered,
    // the board button does nothing and the trailer button only shows the notice.
    val movieInfo = intent.extras
        ?.getString(getMovieKey())
        .takeIf { !it.isNullOrEmpty() }
        ?.let { MovieStore.instance?.getMovie(it) }

    if (movieInfo != null) {
      detailHolder = MovieDetailHolder(movieInfo)
      // observeOn moves delivery to the main thread, so the consumer runs where views may be
      // changed.
      detailHolder?.getDetailObservable()
          ?.observeOn(AndroidSchedulers.mainThread())
          ?.subscribe(MovieDetailConsumer(this, movieInfo))
    }

    return binding.root
  }

  /**
   * Nothing changes unless both info and detail are non-null. Each render scrolls back to the
   * first screen.
   */
  private fun renderDetail(aInfo: MovieInfo?, aDetail: MovieDetail?) {
    if (aInfo != null && aDetail != null) {
      binding.textName.text = aInfo.name
      binding.layoutScroll.scrollToScreen(0)

      // The trailer button is only ever hidden here, never made visible again.
      if (aDetail.trailerUrl.isNullOrEmpty()) {
        binding.buttonTrailer.visibility = View.GONE
      }

      setFormattedText(aDetail.director, binding.rowDirector)
      setFormattedText(aDetail.actor, binding.rowActor)

      // A null rating leaves the rating row as it was.
      val rating = aInfo.rating
      if (rating != null) {
        RatingRenderer.render(rating, this, binding.rowRating.getValueView(), null)
      }

      // Null fields become empty text, so the row is cleared rather than left with older text.
      fun MovieRowView.display(text: String?) {
        setValue(text ?: "")
      }

      binding.rowLength.display(aDetail.length)
      binding.rowType.display(aDetail.type)
      binding.rowIntro.display(aDetail.introduction)
    }
  }

  // Splits names on the ideographic comma, falling back to non-breaking spaces, one name per line
  private fun setFormattedText(aText: String?, aView: MovieRowView?) {
    if (aText != null && aView != null) {
      // For example, "A、B、" splits to [A, B, ""] and drops the trailing empty item, keeping [A,
      // B]. A text with no such comma gives one item, so it is split on non-breaking spaces
      // instead.
      val items = aText.split("、".toRegex()).dropLastWhile { it.isEmpty() }
          .toTypedArray()
          .takeIf { it.size > 1 }
          ?: aText.split("\u00a0".toRegex()).dropLastWhile { it.isEmpty() }
              .toTypedArray()

      // Items are empty when the text splits into nothing but empty strings, as with "", and then
      // the raw text is shown. Otherwise the fold joins the trimmed items with newlines: [" A", "B
      // "] gives "A\nB".
      val text = when {
        items.isEmpty() -> aText
        else -> (1..items.lastIndex).fold(items[0]) { r, i ->
          r.trim().trim { it <= ' ' } + "\n" + items[i].trim().trim { it <= ' ' }
        }
      }

      aView.setValue(text)
    }
  }

  override fun onScreenChanged(aPageIndex: Int, aView: View, aOffset: Int) {
    // The offset is ignored; only the page index drives the indicator.
    binding.pageCtrl.setCurrentPage(aPageIndex)
  }

  fun onBoardClick(aView: View) {
    // Does nothing while there is no holder or its movie is null.
    detailHolder
        ?.getMovie()
        ?.let {
          BoardMessageLauncher(null).start(this@MovieDetailActivity, it)
        }
  }

  override fun onClick(aView: View) {
    // A missing detail shows the disconnection notice even when the network is up.
    if (AppUtils.isNetworkAvailable(this) && detailHolder?.getDetail() != null) {
      DialogHelper.showDialog(
          ConfirmTitle,
          ConfirmButtons,
          getString(R.string.CONFIRM_OPEN_TRAILER),
          this,
          TrailerDialogListener(this))
    } else {
      DialogHelper.showMessage(
          NoticeTitle,
          getString(R.string.INTERNET_DISCONNECTION_CAPABILITY_NOTICE),
          this)
    }
  }

  override fun onDestroy() {
    // Clearing the holder first makes getDetailHolder return null for this activity from here on.
    detailHolder = null
    super.onDestroy()
  }

  companion object MovieDetailCompanion {
    /**
     * Extras key under which the caller stores the movie's identifier string.
     */
    private val movieKey = "MOVIE"

    @JvmStatic
    fun getMovieKey(): String = movieKey

    @JvmStatic
    fun getDetailHolder(activity: MovieDetailActivity) = activity.detailHolder

    @JvmStatic
    fun showDetail(activity: MovieDetailActivity, aInfo: MovieInfo?, aDetail: MovieDetail?) {
      activity.renderDetail(aInfo, aDetail)
    }
  }
}
