/*
 * Splits the sequence from e.b(owner) into consecutive IntRanges lying between the matches that
 * e.c(owner) reports as (index, length) pairs, starting at e.d(owner). Each range is computed
 * lazily and cached until next consumes it, so repeated hasNext calls do not skip one.
 */
package a.k

import java.util.NoSuchElementException

class f internal constructor(private val owner: e) : Iterator<IntRange> {
        private var state: Int = -1 // -1: not calculated, 0: no more elements, 1: next range ready
        private var nextRange: IntRange? = null
        private var currentIndex: Int = e.d(owner).coerceIn(0, e.b(owner).length)
        private var nextState: Int = currentIndex
        private var counter: Int = 0

        private fun calcNext() {
            if (nextState < 0) {
                state = 0
                nextRange = null
            } else {
                // When e.a(owner) is positive it caps the number of ranges. With 2, the first call
                // makes counter 1 and searches, and the second makes it 2 and returns the whole
                // remaining tail. A non-positive value skips the increment and sets no cap.
                if (e.a(owner) > 0 && ++counter >= e.a(owner) || nextState > e.b(owner).length) {
                    nextRange = currentIndex..e.b(owner).lastIndex
                    nextState = -1
                } else {
                    val match = e.c(owner)(e.b(owner), nextState)
                    if (match == null) {
                        nextRange = currentIndex..e.b(owner).lastIndex
                        nextState = -1
                    } else {
                        val index = match.first
                        val length = match.second
                        nextRange = currentIndex until index
                        currentIndex = index + length
                        // A zero-length match would be found again at the same spot, so the next
                        // search starts one further on. For example, a match (3, 0) ends the range
                        // before 3, sets currentIndex to 3 and nextState to 4.
                        nextState = currentIndex + if (length == 0) 1 else 0
                    }
                }
                state = 1
            }
        }

        override fun next(): IntRange {
            if (state == -1)
                calcNext()
            if (state == 0)
                throw NoSuchElementException()
            val result = nextRange as IntRange
            nextRange = null
            state = -1
            return result
        }

        override fun hasNext(): Boolean {
            if (state == -1)
                calcNext()
            return state == 1
        }
    }
