package app.inventory.db

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Local database work: a source that answers a request type with rows (DbRequestHandler), and
 * the coroutine helpers the sync code reaches under this name. Blocks given as coroutine classes
 * (Function2) run on the IO dispatcher unless a context is named; AppUtils in this package does
 * the launching.
 */
interface CoroutineDispatch {

    fun dispatch(type: Int, data: Any?, callback: DbResultCallback)

    interface DbResultCallback {
        fun onResult(result: Any?)
    }

    companion object {
        /** The same helpers as an object (CoroutineDispatch.instance.launchTask). */
        @JvmField
        val instance = Launcher

        @JvmStatic
        fun throwOnFailure(result: Any?) = AppUtils.throwOnFailure(result)

        @JvmStatic
        fun launch(scope: CoroutineScope?, context: CoroutineContext?, start: CoroutineStart?, block: Function2<*, *, *>,
                   mask: Int, marker: Any?): Job = AppUtils.launch(scope, context, start, block, mask, marker)

        /** Starts the coroutine class on the IO dispatcher and returns at once. */
        @JvmStatic
        fun launch(block: Function2<*, *, *>): Job = AppUtils.launch(null, Dispatchers.IO, null, block, 0, null)

        /** Starts the block on the context and returns at once. */
        fun launch(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job =
            GlobalScope.launch(context, block = block)

        /** Runs the coroutine class to its end on the calling thread. */
        fun runBlocking(block: Function2<*, *, *>): Any? = AppUtils.runBlocking(null, block, 0, null)
    }

    /** The helpers under the other names the coroutine classes call (CoroutineDispatch.AppUtils...). */
    object AppUtils {
        @JvmStatic
        fun throwOnFailure(result: Any?) = app.inventory.db.AppUtils.throwOnFailure(result)

        @JvmStatic
        fun launch(scope: CoroutineScope?, context: CoroutineContext?, start: CoroutineStart?, block: Function2<*, *, *>,
                   mask: Int, marker: Any?): Job = app.inventory.db.AppUtils.launch(scope, context, start, block, mask, marker)

        @JvmStatic
        fun runBlocking(context: CoroutineContext?, block: Function2<*, *, *>, mask: Int, marker: Any?): Any? =
            app.inventory.db.AppUtils.runBlocking(context, block, mask, marker)
    }

    object Launcher {
        @JvmStatic
        fun launch(scope: CoroutineScope?, context: CoroutineContext?, start: CoroutineStart?, block: Function2<*, *, *>,
                   mask: Int, marker: Any?): Job = app.inventory.db.AppUtils.launch(scope, context, start, block, mask, marker)

        /** Starts the coroutine class on the IO dispatcher and returns at once. */
        fun launchTask(block: Function2<*, *, *>): Job = app.inventory.db.AppUtils.launch(null, Dispatchers.IO, null, block, 0, null)
    }
}
