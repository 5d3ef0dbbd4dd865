/*
 * Lets a completion node stand in as a job's incomplete state, reporting itself as active and
 * listless. unlink detaches the node from the job it was built with. If the node alone is the
 * job's state, the state is swapped back to JobStates.EMPTY_ACTIVE. If the state carries a list,
 * the node's next link is replaced with a RemovedNode marker instead.
 */
package com.android.launcher3

import kotlinx.coroutines.DisposableHandle

abstract class AbstractJobNode<J : BackupPermission>(@JvmField val job: J) : CompletionHandlerNode(),
    DisposableHandle,
    IncompleteState {

    override val isActive: Boolean
        get() = true

    override val list: JobNodeList?
        get() = null

    override fun unlink() {
        // Each failed compare-and-set rereads the job state and tries again; every other path
        // returns.
        while (true) {
            val owner = job as BaseJob
            val state = owner.state
            when (state) {
                is AbstractJobNode<*> -> {
                    // Only the node that is itself the whole state may reset it; any other single
                    // node means this one is not installed there.
                    if (state !== this) return
                    if (BaseJob.stateUpdater.compareAndSet(owner, state, JobStates.EMPTY_ACTIVE)) {
                        return
                    }
                }

                is IncompleteState -> {
                    // A state without a list holds no nodes, so there is nothing to detach.
                    if (state.list === null) return
                    while (true) {
                        val prev = next
                        when {
                            // The next link is already a removal marker, so the node was unlinked
                            // before.
                            prev is RemovedNode -> {
                                return
                            }
                            prev === this -> {
                                return
                            }
                            else -> {
                                // The marker is cached in _removedRef, so retries reuse one
                                // RemovedNode per successor; swapping it into this node's next
                                // link is what marks this node removed.
                                val node = prev as LinkedListNode
                                val removed = node._removedRef as RemovedNode?
                                    ?: RemovedNode(node).also { LinkedListNode.removedRefUpdater.lazySet(node, it) }
                                if (LinkedListNode.nextUpdater.compareAndSet(this, prev, removed)) {
                                    node.correctPrev(null)
                                    return
                                }
                            }
                        }
                    }
                }

                else -> return
            }
        }
    }
}
