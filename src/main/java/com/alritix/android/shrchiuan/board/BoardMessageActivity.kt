/*
 * Shows one movie's message board. createContentView inflates the layout and gives the list
 * adapter to the h builder chain, whose result is kept in skeletonScreen. It then subscribes on
 * the main thread to the repository's full-list and new-message streams, and sets the repository's
 * movie from the MOVIE extra, which starts that board's listener. KeyboardHeightProvider reports
 * keyboard height to onSizeChanged only between onResume and onPause, and onSizeChanged pads the
 * layout to match. Java helpers reach the private state through the companion getters.
 */
package com.alritix.android.shrchiuan.board

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.a.a.h
import com.a.a.k
import com.alritix.android.shrchiuan.BaseActivity
import com.alritix.android.shrchiuan.R
import com.alritix.android.shrchiuan.binding.MovieBoardBinding
import com.alritix.android.shrchiuan.common.NoticeTitle
import com.alritix.android.shrchiuan.listener.KeyboardHeightProvider
import com.alritix.android.shrchiuan.listener.SizeChangeListener
import com.alritix.android.shrchiuan.data.MovieStore
import com.alritix.android.view.recycler.ItemViewHolder
import com.alritix.android.view.recycler.SourceAdapter
import com.alritix.android.view.recycler.RecyclerViewKt
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class BoardMessageActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener, SizeChangeListener {

    private lateinit var binding: MovieBoardBinding
    private lateinit var skeletonScreen: k

    private var repository: BoardMessageRepository? = null

    private var keyboardProvider: KeyboardHeightProvider? = null

    /**
     * Created with a null argument; its view source is attached in createContentView before the
     * adapter is handed to the h chain.
     */
    private val adapter = SourceAdapter<ItemViewHolder<BoardMessage>, BoardMessage>(null)
    private val viewSource: MessageAdapterFactory = MessageAdapterFactory()

    override fun onRefresh() {
        ensureInternetConnection(false)
    }

    override fun createContentView(aParentView: ViewGroup): View {
        this.binding = MovieBoardBinding.inflate(layoutInflater)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)

        this.adapter.setViewSource(viewSource)
        // skeletonScreen is lateinit, so getSkeletonScreen throws if it is called before this
        // assignment runs.
        this.skeletonScreen = h.a(binding.recyclerView)
                .a(adapter)
                .a(true)
                .c(30)
                .b(true)
                .b(1200)
                .a(4)
                .d(R.layout.layout_board_msg_skeleton)
                .a()


        this.repository = BoardMessageRepository()

        // Both streams are subscribed before the movie is set below, so the first board snapshot
        // already has consumers. The full list is held back 600 ms, and every value is delivered
        // on the main thread.
        this.repository?.let { repository->
            repository.getMessages()
                    .delay(600, TimeUnit.MILLISECONDS)
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe(MessageListConsumer(this))

            repository.getNewMessages()
                    .observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe(MessageAddedConsumer(this))
        }

        // Only a non-empty extra under movieKey picks a movie. Setting repository.movie starts
        // listening to that board. The title shows the found movie's name, or is left empty when
        // MovieStore has no match.
        intent.extras?.getString(movieKey).let { movieId->
            if (!movieId.isNullOrEmpty()) {
                this.repository?.movie = MovieStore.instance?.getMovie(movieId)
                this.binding.textName.text = this.repository?.movie?.name
            }
        }

        this.setupKeyboardProvider()

        return binding.root
    }

    /**
     * Takes the keyboard height in pixels. For example, with height 800 and editMsg focused, the
     * padding view grows to 800 and the window stops adjusting, so the padding alone makes room.
     * When the box is unfocused or the height is 0, the padding is 0 and the window pans.
     */
    override fun onSizeChanged(height: Int, orientation: Int) {
        binding.editMsg.let {
            Log.d("aaa", "onKeyboardHeightChanged: ${height}, ${it.isFocused}")
            val keyboardVisible = (height > 0) && it.isFocused
            val v = findViewById<View>(R.id.layout_keyboard_padding)!!
            val params = v.layoutParams

            params.height = if (keyboardVisible) height else 0
            v.layoutParams = params

            val softInputMode = if (keyboardVisible) WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING else WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
            currentActivity?.window?.setSoftInputMode(softInputMode)

            // Scrolls to the newest message whenever a keyboard shows, even when the edit box
            // lacks focus.
            if (height > 0) {
                RecyclerViewKt.scrollToBottom(this.binding.recyclerView, false)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The listener is cleared while paused, so size changes reach only a resumed activity.
        this.keyboardProvider?.setListener(null)
    }

    override fun onResume() {
        super.onResume()
        this.keyboardProvider?.setListener(this)
    }

    /**
     * Stops hearing the board and dismisses the popup, so neither outlives the activity.
     */
    override fun onDestroy() {
        super.onDestroy()

        // Nulling the movie runs the repository's setter before the repository itself is dropped.
        this.repository?.movie = null
        this.repository = null

        this.keyboardProvider?.detach()
        this.keyboardProvider = null
    }

    /**
     * Trimmed text is sent, and whitespace-only input shows the empty notice instead. Until a
     * movie has been set, the repository has no board reference, so its safe calls write nothing.
     */
    fun onSendClick(aView: View) {
        if (!ensureInternetConnection(true)) {
            return
        }

        val message = binding.editMsg.text.toString().trim()
        if (message.isEmpty()) {
            this.showMessage(NoticeTitle, getString(R.string.BOARD_MESSAGE_EMPTY_NOTICE))
            return
        }

        this.repository?.sendMessage(message, this)
    }

    private fun setupKeyboardProvider() {
        this.keyboardProvider = KeyboardHeightProvider(this)
        // Posted to the content view, so it runs once the window is attached: the popup needs its
        // token to show.
        binding.root.post(ListenerRunnable(this))
    }

    companion object {
        @JvmStatic
        val movieKey = "MOVIE"

        // What the activity's Java helpers read.
        @JvmStatic
        fun getAdapter(activity: BoardMessageActivity) = activity.adapter

        @JvmStatic
        fun getBinding(activity: BoardMessageActivity) = activity.binding

        @JvmStatic
        fun getSkeletonScreen(activity: BoardMessageActivity) = activity.skeletonScreen

        @JvmStatic
        fun getKeyboardProvider(activity: BoardMessageActivity) = activity.keyboardProvider
    }
}
