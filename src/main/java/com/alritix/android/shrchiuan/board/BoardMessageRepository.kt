/*
 * Holds one movie's board messages and exposes them as two Rx streams. Setting movie unregisters
 * this object from the previous reference and registers it on one built from the new movie id, and
 * snapshots then arrive at a(snapshot). The first snapshot becomes the full list after messages
 * older than 30 days are pruned. Later snapshots emit, one at a time, only the messages newer than
 * lastMessageTime. sendMessage writes to the same reference.
 */
package com.alritix.android.shrchiuan.board

import android.content.Context
import android.util.Log
import com.google.firebase.database.a_2
import com.google.firebase.database.b
import com.google.firebase.database.d
import com.google.firebase.database.g
import com.google.firebase.database.p
import com.alritix.android.shrchiuan.data.MovieInfo
import com.alritix.util.DateFormats
import com.alritix.util.DateFormatter
import com.alritix.util.DeviceUtils
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.util.Date
import kotlin.math.abs

class BoardMessageRepository : p {

    /**
     * BehaviorSubjects keep their last value, so a subscriber that joins late still gets the
     * latest list or message.
     */
    private val messagesSubject = BehaviorSubject.create<List<BoardMessage>>()
    private val newMessageSubject: BehaviorSubject<BoardMessage> = BehaviorSubject.create()

    var movie: MovieInfo? = null
    set(value) {
        // the earlier movie's board is no longer heard
        this.boardReference?.b(this)
        field = value
        value?.id?.let {
            this.listenToMovieBoard(it)
        }
    }

    private var boardReference: d? = null
    private var lastMessageTime: String? = null // 紀錄認讀最新一筆留言的時間值, 來判斷是否為新留言
    
    private fun listenToMovieBoard(movieId: String) {
        // Keeps the text after the first slash and drops dots, so "abc/12.5" becomes "125". With
        // no slash, indexOf gives -1 and the whole id is kept.
        val id = movieId.substring(movieId.indexOf("/") + 1).replace(".", "")
        this.boardReference = g.a().a("board").a(id)
        this.boardReference?.a(this)
    }

    fun getMessages(): Observable<List<BoardMessage>> {
        return this.messagesSubject
    }

    fun getNewMessages(): Observable<BoardMessage> {
        return this.newMessageSubject
    }

    override fun a(snapshot: a_2?) {
        if (snapshot == null) {
            return
        }

        // lastMessageTime also serves as the first-load flag. If no message survives pruning it
        // stays null, and the next snapshot is again treated as a full load.
        if (this.lastMessageTime == null) { // first load data
            val now = System.currentTimeMillis()

            // remove one month past messages
            val list = snapshot.c().mapNotNull {
                var msg: BoardMessage? = it.a(BoardMessage::class.java)

                if (msg != null) {
                    try {
                        val message =msg
                        val date: Date? = DateFormatter.parse(message.time ?: "", DateFormats.DATETIME_COMPLETE)
                        val ms = abs(now - (date?.time ?: 0))

                        // remove date over 30 days
                        if (ms > (24L * 60 * 60 * 30 * 1000)) {
                            it.a().b() // remove overdue message
                            Log.d("aaa", "remove overtime msg: ${message.time}")

                            msg = null
                        }
                        else {
                            // Each kept message overwrites the mark, so the last one kept in
                            // snapshot order is recorded.
                            this.lastMessageTime = msg.time
                        }
                    }
                    catch (e: Throwable) {}
                }

                msg
            }

            this.messagesSubject.onNext(list)
        }
        else {
            for (item in snapshot.c()) {
                val msg = item.a(BoardMessage::class.java)

                msg?.let { message->
                    val changed = message.time?.compareTo(lastMessageTime ?: "") ?: 0 > 0
                    if (changed) {
                        this.newMessageSubject.onNext(message)
                        this.lastMessageTime = message.time
                    }
                }
            }
        }
    }

    override fun a(error: b?) {}

    /**
     * The message carries the text, device name and device id. It goes out only after a movie has
     * set boardReference.
     */
    fun sendMessage(message: String, context: Context) {
        val msg = BoardMessage()
        msg.message = message
        msg.name = DeviceUtils.getDeviceName()
        msg.deviceId = DeviceUtils.getDeviceId(context)

        this.boardReference?.a()?.a(msg)
    }
}
