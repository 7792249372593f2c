// Out of the build: the library-copy kinds of app/lambda2/DispatchLambda.kt, which nothing in the
// app creates (only kind 10 is created, by FlowProducerLambda). Kind 2 is lifecycle's
// SavedStateHandleSupport savedStateHandlesVM, 3 and 4 are paging internals (4 is
// PagingDataPresenter's onPagesUpdated.tryEmit, in performAction), 5 is Room's SharedSQLiteStatement
// lazy statement, 6 is sqlite-framework's FrameworkSQLiteOpenHelper lazyDelegate (the only user of
// app/delegate/TypedDelegate), 7 is coil-compose, 25 and 26 are stdlib iterators. The real
// libraries do all of this themselves. Lines unchanged; the holder needn't compile.
package app.lambda2

import androidx.lifecycle.SavedStateHandlesVM
import androidx.lifecycle.ViewModelStoreOwner
import androidx.paging.LoadType
import androidx.paging.e0_2
import androidx.paging.o0_2
import androidx.paging.r0_2
import androidx.paging.u1_2
import androidx.room.E_2
import com.google.common.reflect.K_2
import app.delegate.TypedDelegate
import sqlite.DatabaseHelper
import sqlite.DatabaseOpenHelper
import viewmodel.ViewModelFactory
import java.io.File

object DispatchLambda {
    fun invoke(): Any? {
        return when (kind) {
            2 -> {
                val owner = captured as ViewModelStoreOwner
                val f = ViewModelFactory(0)
                val factory = K_2(owner, f)
                factory.s(
                    SavedStateHandlesVM::class.java,
                    "androidx.lifecycle.internal.SavedStateHandlesVM"
                ) as SavedStateHandlesVM
            }
            3 -> {
                // Yields the first item only when it is an o0_2 whose load type is REFRESH;
                // otherwise it gives null, also when there is no item.
                val firstItem = (captured as e0_2).c.a.a_2.b().firstOrNull() as r0_2?
                if (firstItem is o0_2 && firstItem.a == LoadType.REFRESH) firstItem else null
            }
            4 -> {
                performAction()
                Unit
            }
            5 -> E_2.`_access$createNewStatement`(captured as E_2)
            6 -> {
                val openHelper = captured as DatabaseOpenHelper
                // The no-backup directory is used only for a named database; a null name passes
                // through unchanged.
                val path = if (openHelper.name != null && openHelper.useNoBackupDirectory) {
                    File(openHelper.context.noBackupFilesDir, openHelper.name).absolutePath
                } else openHelper.name
                val create = TypedDelegate(6, null)

                val helper = DatabaseHelper(
                    openHelper.context,
                    path,
                    create,
                    openHelper.callback,
                    openHelper.allowDataLossOnRecovery
                )
                helper.setWriteAheadLoggingEnabled(openHelper.writeAheadLoggingEnabled)

                helper
            }
            7 -> (captured as coil.compose.o_2).T.value
            25 -> when (kind) {
                // Kind 25 iterates captured as an array.
                25 -> (captured as Array<*>).iterator()
                else -> (captured as Iterable<*>).iterator()
            }
            26 -> when (kind) {
                // Kind 26 takes the else path and iterates captured as an Iterable.
                25 -> (captured as Array<*>).iterator()
                else -> (captured as Iterable<*>).iterator()
            }
        }
    }

    fun performAction() {
        when (kind) {
            4 -> (captured as u1_2).m.d(Unit)
        }
    }
}
