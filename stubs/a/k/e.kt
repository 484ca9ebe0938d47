// Stand-in for the Kotlin delimited-ranges sequence (a.k.e) that a.k.f iterates: the ranges of input between delimiter matches.
package a.k

class e(
    private val input: CharSequence,
    private val startIndex: Int,
    private val limit: Int,
    private val getNextMatch: (CharSequence, Int) -> Pair<Int, Int>?
) : Sequence<IntRange> {
    override fun iterator(): Iterator<IntRange> = f(this)

    // f reads the owner's state through these.
    companion object {
        fun a(owner: e) = owner.limit
        fun b(owner: e) = owner.input
        fun c(owner: e) = owner.getNextMatch
        fun d(owner: e) = owner.startIndex
    }
}
