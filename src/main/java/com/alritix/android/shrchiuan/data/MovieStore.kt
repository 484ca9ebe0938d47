/*
 * Caches movie listings, per-movie details and the time of the last listing refresh in a local
 * SQLite database, kept as one shared instance. The companion creates that instance once and
 * releases it, and the init block opens the database through the inner helper, which creates or
 * rebuilds the three tables. storeMovies replaces the whole listing, records the refresh time,
 * prunes details that no longer match a listed movie and then notifies listeners. The getters read
 * rows back by column position, and once release has closed the database they return empty, null
 * or false results.
 */
package com.alritix.android.shrchiuan.data

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.alritix.android.storage.CachedStore
import com.alritix.util.DateFormatter
import com.alritix.util.DateFormats
import com.alritix.util.ListenerList
import java.io.File

/**
 * The constructor is private, so instances come only from constructInstance.
 */
class MovieStore private constructor(
    context: Context,
    aStoragePath: String
) : CachedStore(context) {
    companion object {
        /**
         * Key of the single update_info row that holds the listing refresh time.
         */
        private val MOVIE_REFRESH_TIME_TYPE: String = "movie_refresh_time"

        private val TIME_TABLE_SEPARATOR: String = ";"

        /**
         * Stays null until constructInstance runs, and becomes null again after releaseInstance.
         */
        var instance:MovieStore? = null
            private set

        /**
         * Does nothing when an instance already exists, so a second call with another path keeps
         * the first store and its folder.
         */
        fun constructInstance(aContext: Context, aStoragePath: String) {
            if (instance == null) {
                instance = MovieStore(aContext, aStoragePath)
                instance?.refreshStore("")
            }
        }

        /**
         * Releases the listeners, database and helper before dropping the reference, so a later
         * constructInstance opens a fresh store.
         */
        fun releaseInstance() {
            if (instance != null) {
                instance!!.release()
                instance = null
            }
        }
    }

    // Declared before the init block that sets them, so their null initializers run first.
    private var _listeners: ListenerList<MovieStoreListener>? = null

    private var _helper: MovieSQLiteHelper? = null
    private var _db: SQLiteDatabase? = null

    init {
        // The store's folder is a "movie" subfolder of the given path, e.g. "/data/files" becomes
        // "/data/files/movie"; the database file itself is opened by name through the context, not
        // inside this folder.
        val storagePath:String = aStoragePath + File.separator + "movie"

        val folder:File = File(storagePath)

        if (!folder.exists()) {
            folder.mkdirs()
        }

        _storagePath = storagePath

        _listeners = ListenerList<MovieStoreListener>()
        _helper = MovieSQLiteHelper(context)
        // Opening the writable database runs onCreate on first use, or onUpgrade when the stored
        // schema version is older than 8.
        _db = _helper?.writableDatabase
    }

    /**
     * Lists the id and name of every stored detail so storeMovies can decide which details to
     * prune; it is empty when the database is closed.
     */
    private val detailIds: MutableList<Pair<String, String>>
        get() {
            val ids:MutableList<Pair<String, String>> = ArrayList()
            val cursor:Cursor? = _db?.rawQuery("SELECT movie_id, movie_name from movie_detail", null)

            while (cursor?.moveToNext() == true) {
                val id: String = cursor.getString(0)
                val name: String = cursor.getString(1)

                ids.add(Pair(id, name))
            }

            cursor?.close()

            return ids
        }

    /**
     * Reads columns by position, so it relies on movie_info's column order in onCreate: id, hall,
     * name, rating, time_table.
     */
    private fun setupMovieInfo(aInfo: MovieInfo, aCursor: Cursor) {
        aInfo.id =  aCursor.getString(0)
        aInfo.hall = aCursor.getString(1)
        aInfo.name = aCursor.getString(2)
        aInfo.rating = MovieRating.parse(aCursor.getShort(3).toInt())

        val timeTable:String? = aCursor.getString(4)
        // A null or empty time table leaves aInfo.timeTable as it was; "10:00;13:30;" gives
        // ["10:00", "13:30"].
        if (!timeTable.isNullOrEmpty()) {
            // trailing empty entries are dropped
            val timeTables:Array<String> = timeTable.split(TIME_TABLE_SEPARATOR.toRegex())
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()

            if (timeTables.isNotEmpty()) {
                aInfo.timeTable = timeTables.toList()
            }
        }
    }

    private fun storeMovieInfo(aMovie: MovieInfo) {
        val row:ContentValues = ContentValues()
        row.put("movie_id", aMovie.id)
        row.put("hall", aMovie.hall?:"")
        row.put("name", aMovie.name?:"")
        row.put("rating", aMovie.rating?.value())
        // Joined with ';', e.g. ["10:00", "13:30"] becomes "10:00;13:30", and an empty list "".
        // time_table is NOT NULL, so a movie with a null time table cannot be inserted.
        row.put("time_table", aMovie.timeTable?.joinToString(TIME_TABLE_SEPARATOR))

        // A second movie with the same id and hall breaks the primary key; insert then returns -1
        // instead of throwing, and the row is not stored.
        _db?.insert("movie_info", "movie_id", row)
    }

    /**
     * Deleting before inserting keeps at most one row per info type.
     */
    private fun storeUpdateTime(aInfoType: String, aUpdateTime: String) {
        _db?.delete("update_info", "info_type=?", arrayOf(aInfoType))

        val row:ContentValues = ContentValues()
        row.put("info_type", aInfoType)
        row.put("update_time", aUpdateTime)

        _db?.insert("update_info", "info_type", row)
    }

    fun addListener(aListener: MovieStoreListener) {
        _listeners?.add(aListener)
    }

    /**
     * Only a true flag wipes the three tables, while the parent clearStore runs either way.
     */
    override fun clearStore(aFlag: Boolean) {
        if (aFlag) {
            _db?.delete("movie_info", null, null)
            _db?.delete("movie_detail", null, null)
            _db?.delete("update_info", null, null)
        }

        super.clearStore(aFlag)
    }

    /**
     * No work happens on refresh here; listings arrive only through storeMovies.
     */
    override fun doRefreshStore() {
    }

    /**
     * An empty id returns null without a query, and the primary key allows at most one matching
     * row.
     */
    fun getDetail(aMovieId: String): MovieDetail? {
        var detail:MovieDetail? = null

        if (aMovieId.isNotEmpty()) {
            val cursor:Cursor? = _db?.rawQuery("SELECT * from movie_detail WHERE movie_id=?", arrayOf(aMovieId))

            if (cursor?.moveToNext() == true) {
                detail = MovieDetail()
                // Positions follow movie_detail's column order: id, name, length, type, director,
                // actor, publisher, introduction, picture, trailer.
                detail.id = cursor.getString(0)
                detail.name = cursor.getString(1)
                detail.length = cursor.getString(2)
                detail.type = cursor.getString(3)
                detail.director = cursor.getString(4)
                detail.actor = cursor.getString(5)
                detail.publisher = cursor.getString(6)
                detail.introduction = cursor.getString(7)
                detail.pictureUrl = cursor.getString(8)
                detail.trailerUrl = cursor.getString(9)
            }

            cursor?.close()
        }

        return detail
    }

    /**
     * movie_id alone is not the key, so for a movie shown in several halls only the first returned
     * row is used.
     */
    fun getMovie(aId: String): MovieInfo? {
        var movie:MovieInfo? = null
        val cursor:Cursor? = _db?.rawQuery("SELECT * from movie_info WHERE movie_id=?", arrayOf(aId))

        if (cursor != null && cursor.moveToNext()) {
            movie = MovieInfo()
            setupMovieInfo(movie, cursor)
        }

        cursor?.close()

        return movie
    }

    fun getMovies(): MutableList<MovieInfo> {
        val movies:MutableList<MovieInfo> = ArrayList<MovieInfo>()
        // Hall is a text column, so "10" sorts before "9".
        val cursor:Cursor? = _db?.rawQuery("SELECT * from movie_info ORDER BY hall ASC", null)

        while (cursor?.moveToNext() == true) {
            val movie:MovieInfo = MovieInfo()

            setupMovieInfo(movie, cursor)
            movies.add(movie)
        }

        cursor?.close()

        return movies
    }

    /**
     * Returns "" when no listing has been stored yet.
     */
    fun getUpdatedTime(): String {
        var updatedTime:String = ""
        val cursor:Cursor? = _db?.rawQuery("SELECT update_time from update_info WHERE info_type=?", arrayOf(MOVIE_REFRESH_TIME_TYPE))

        if (cursor?.moveToNext() == true) {
            updatedTime = cursor.getString(0)
        }

        cursor?.close()
        return updatedTime
    }

    fun hasDetail(aMovieId: String): Boolean {
        var exist:Boolean = false

        // An empty id gives false without touching the database.
        if (aMovieId.isNotEmpty()) {
            val cursor:Cursor? = _db?.rawQuery("SELECT movie_id from movie_detail WHERE movie_id=?", arrayOf(aMovieId))
            exist = cursor?.moveToNext() == true

            cursor?.close()
        }

        return exist
    }

    /**
     * Close failures are swallowed so that the later steps and super.release still run.
     */
    override fun release() {
        _listeners?.clear()
        _listeners = null

        SQLiteDatabase.releaseMemory()

        try {
            _db?.close()
            _db = null
        }
        catch (e: Exception) {
        }

        try {
            _helper?.close()
            _helper = null
        }
        catch (e: Exception) {
        }

        super.release()
    }

    fun removeListener(aListener: MovieStoreListener) {
        _listeners?.remove(aListener)
    }

    fun storeDetail(aDetail: MovieDetail) {
        // Does nothing for a null or empty id or after release; otherwise any existing detail for
        // that id is replaced.
        if (_db != null && !aDetail.id.isNullOrEmpty()) {
            val movieId = aDetail.id

            _db?.delete("movie_detail", "movie_id=?", arrayOf(movieId))

            val row:ContentValues = ContentValues()
            row.put("movie_id", aDetail.id)
            // Null fields become "" because every movie_detail column is NOT NULL.
            row.put("movie_name", aDetail.name?:"")
            row.put("movie_length", aDetail.length?:"")
            row.put("movie_type", aDetail.type?:"")
            row.put("director", aDetail.director?:"")
            row.put("actor", aDetail.actor?:"")
            row.put("publisher", aDetail.publisher?:"")
            row.put("introduction", aDetail.introduction?:"")
            row.put("picture", aDetail.pictureUrl?:"")
            row.put("trailer", aDetail.trailerUrl?:"")

            _db?.insert("movie_detail", "movie_id", row)
        }
    }

    /**
     * Returns false when the store is released or any write step throws, and listeners are then
     * not told. It returns true once the listing is written, even if a listener throws.
     */
    fun storeMovies(aMovies: List<MovieInfo>): Boolean {
        if (_db != null) {
            try {
                try {
                    val updatedTime: String =
                        DateFormatter.format(DateFormats.DATETIME_COMPLETE)

                    // The refresh time is recorded before the old listing is deleted.
                    storeUpdateTime(MOVIE_REFRESH_TIME_TYPE, updatedTime)
                    _db?.delete("movie_info", null, null)

                    for (info in aMovies) {
                        storeMovieInfo(info)
                    }

                    // details whose movie is no longer listed get removed
                    val ids:MutableList<Pair<String, String>> = detailIds

                    // A detail survives only if some movie has the same id, ignoring case, and the
                    // detail's name contains that movie's name. For example, ("A12", "Star Wars
                    // IV") is kept for movie "a12" named "Star Wars". A movie with a null name
                    // matches any detail with its id.
                    if (ids.isNotEmpty()) {
                        for (info in aMovies) {
                            val iterator:MutableIterator<Pair<String, String>> = ids.iterator()

                            while (iterator.hasNext()) {
                                val id = iterator.next()

                                if (!info.id.isNullOrEmpty() && info.id.equals(id.first, true)
                                    && id.second.contains(info.name?:"")) {
                                    iterator.remove()
                                    // Each movie spares at most one detail entry.
                                    break
                                }
                            }
                        }

                        if (ids.isNotEmpty()) {
                            // Whatever is left in ids matched no listed movie and is deleted.
                            for (id in ids) {
                                _db?.delete("movie_detail", "movie_id=?", arrayOf(id.first))
                            }
                        }
                    }
                }
                catch (e: Exception) {
                    return false
                }

                try {
                    _listeners?.forEachListener { aReference -> aReference.onMoviesStored() }
                }
                catch (e: Exception) {
                }
            }
            finally {
                // Runs on every path, including the early return false.
                System.gc()
            }

            return true
        }

        return false
    }

    /**
     * Schema version 8; the SQL below fixes the column order that the positional reads depend on.
     */
    private inner class MovieSQLiteHelper(aContext: Context) :
        SQLiteOpenHelper(aContext, "movie.db", null, 8) {

        override fun onCreate(aDb: SQLiteDatabase) {
            //movie info table
            var sql:String = "CREATE TABLE movie_info ("
            sql += "movie_id TEXT NOT NULL,"
            sql += "hall TEXT NOT NULL,"
            sql += "name TEXT NOT NULL,"
            sql += "rating INTEGER,"
            sql += "time_table TEXT NOT NULL,"
            // The composite key lets one movie appear once per hall.
            sql += "primary key(movie_id, hall) )"

            aDb.execSQL(sql)

            //movie detail info table
            sql = "CREATE TABLE movie_detail ("
            sql += "movie_id TEXT NOT NULL,"
            sql += "movie_name TEXT NOT NULL,"
            sql += "movie_length TEXT NOT NULL,"
            sql += "movie_type TEXT NOT NULL,"
            sql += "director TEXT NOT NULL,"
            sql += "actor TEXT NOT NULL,"
            sql += "publisher TEXT NOT NULL,"
            sql += "introduction TEXT NOT NULL,"
            sql += "picture TEXT NOT NULL,"
            sql += "trailer TEXT NOT NULL,"
            sql += "primary key(movie_id) )"

            aDb.execSQL(sql)

            //refresh time table
            sql = "CREATE TABLE update_info ("
            sql += "info_type TEXT NOT NULL,"
            sql += "update_time TEXT NOT NULL,"
            sql += "primary key(info_type) )"

            aDb.execSQL(sql)
        }

        /**
         * Any upgrade drops all three tables and recreates them empty, so cached data is discarded
         * rather than migrated.
         */
        override fun onUpgrade(aDb: SQLiteDatabase, aOldVer: Int, aNewVer: Int) {
            aDb.execSQL("DROP TABLE IF EXISTS movie_info")
            aDb.execSQL("DROP TABLE IF EXISTS movie_detail")
            aDb.execSQL("DROP TABLE IF EXISTS update_info")

            onCreate(aDb)
        }
    }
}
