package com.hk.solmebex.ads

/**
 * A generic class that can provide a singleton instance of a single argument.
 */
open class SingletonHolder<out T : Any, in A>(creator: (A) -> T) {

    private var creator: ((A) -> T)? = creator
    @Volatile
    private var instance: T? = null

    /**
     * Double-checked locking: the volatile read avoids locking once set; the second check inside
     * synchronized stops two threads both creating.
     */
    fun getInstance(arg: A): T {
        return instance ?: synchronized(this) {
            instance ?: creator!!(arg).apply {
                instance = this
                // creator is cleared after first use so its captured references can be released.
                creator = null
            }
        }
    }
}
