/*
 * calculate reads the queue's tasks under the queue's own lock, the same monitor that
 * UploadQueue's methods use.
 */
package postwrite

import model.PostUploadModel

/** The upload progress of a request in percent: the share of its tasks completed. */
class ProgressCalculator {
    fun calculate(model: PostUploadModel): Int {
        val queue = model.uploadQueue()
        return synchronized(queue) {
            // An empty queue gives 0 and avoids dividing by zero; 2 of 3 tasks done gives 200 / 3
            // = 66, by integer division.
            if (queue.tasks.isEmpty()) 0 else queue.tasks.count { it.completed } * 100 / queue.tasks.size
        }
    }
}
