package com.pritenia.appusage

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

// Runs a callback's task in a ViewModel scope and reports the result on the main thread
class CoroutinesTask {
    interface TaskCallback {

        /**
         * This below function is executed on the dispatcher chosen by the task type;
         * its result decides whether onSuccess or onFailure is called
         */
        suspend fun runTask(coroutinesScope: CoroutineScope): Boolean

        /**
         * this below onFailure method is executed on the main thread with @result string
         */
        fun onFailure(result: String)

        /**
         * this below onSuccess method is executed on the main thread
         */
        fun onSuccess()
    }

    companion object {
        fun execute(
            activity: Activity,
            taskType: TaskType,
            taskCallback: TaskCallback?
        ) {
            // Uses AppLifecycleOwner as the ViewModel, so every task started this way shares that
            // one model's scope and is cancelled when it is cleared.
            executeWithViewModel(activity, taskType, taskCallback, AppLifecycleOwner::class.java)
        }
        fun <T : ViewModel> executeWithViewModel(
            activity: Activity,
            taskType: TaskType,
            taskCallback: TaskCallback?,
            viewModelClass: Class<T>
        ) {
            val lifecycleOwner = getViewModel(activity, viewModelClass)
            // COMPUTATION, and any type added later without a branch here, runs on
            // Dispatchers.Default.
            val coroutineContextDispatcher = when (taskType) {
                TaskType.UI -> Dispatchers.Main
                TaskType.IO_WITH_DISK_OR_NETWORK -> Dispatchers.IO
                else -> Dispatchers.Default
            }
            val scope = lifecycleOwner.viewModelScope
            scope.launch(coroutineContextDispatcher) {
                try {
                    //----Suspending Method execution
                    // In its own scope, a failing task throws here instead of cancelling this launch.
                    val result = coroutineScope {
                        val deferred = async { taskCallback?.runTask(lifecycleOwner.viewModelScope) ?: false }
                        deferred.await()
                    }
                    if (result) {
                        // Callbacks are switched to Main because the task may have run on an IO or
                        // Default thread.
                        launch(Dispatchers.Main) { taskCallback?.onSuccess() }
                    } else {
                        launch(Dispatchers.Main) { taskCallback?.onFailure("Developer returned false as the task result") }
                    }
                } catch (e: Exception) {
                    launch(Dispatchers.Main) { taskCallback?.onFailure(e.toString()) }
                }
            }
        }

        fun <T : ViewModel> getViewModel(activity: Activity?, viewModelClass: Class<T>): T {
            // The provider returns the instance already held for this activity, if any. A null
            // activity, or one that is not a ViewModelStoreOwner, makes the cast throw.
            return ViewModelProvider(activity as ViewModelStoreOwner)[viewModelClass]
        }
    }

    enum class TaskType {
        UI, IO_WITH_DISK_OR_NETWORK, COMPUTATION
    }
}
