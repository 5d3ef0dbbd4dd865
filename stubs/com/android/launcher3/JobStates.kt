// Stands in for kotlinx-coroutines' internal job state types (Job, JobSupport, Incomplete, NodeList, Empty, LockFreeLinkedListNode, Removed, CompletionHandlerBase) that AbstractJobNode uses.
package com.android.launcher3

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/** A job that nodes can be attached to. */
interface BackupPermission

/** A state that is not final yet; it may hold a list of nodes. */
interface IncompleteState {
    val isActive: Boolean
    val list: JobNodeList?
}

/** The list of nodes of a job state. */
open class JobNodeList : LinkedListNode()

/** A job whose state is swapped atomically. */
open class BaseJob : BackupPermission {
    @Volatile
    @JvmField
    var state: Any? = JobStates.EMPTY_ACTIVE

    companion object {
        @JvmField
        val stateUpdater: AtomicReferenceFieldUpdater<BaseJob, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(BaseJob::class.java, Any::class.java, "state")
    }
}

object JobStates {
    /** An active state with no nodes. */
    @JvmField
    val EMPTY_ACTIVE: IncompleteState = object : IncompleteState {
        override val isActive: Boolean get() = true
        override val list: JobNodeList? get() = null
    }
}

/** Marks a node as removed; it points at the node that followed. */
class RemovedNode(@JvmField val ref: LinkedListNode)

/** A node of a lock-free doubly linked list. */
open class LinkedListNode {
    @Volatile
    @JvmField
    var next: Any = this

    @Volatile
    @JvmField
    var prev: LinkedListNode? = null

    @Volatile
    @JvmField
    var _removedRef: Any? = null

    /** Points prev past removed nodes and returns it. */
    fun correctPrev(op: Any?): LinkedListNode? {
        // This stub ignores op and walks back with plain writes; the kotlinx-coroutines version
        // uses compare-and-set and helps pending removals finish.
        var p = prev
        while (p != null && p.next is RemovedNode) p = p.prev
        prev = p
        return p
    }

    companion object {
        @JvmField
        val nextUpdater: AtomicReferenceFieldUpdater<LinkedListNode, Any> =
            AtomicReferenceFieldUpdater.newUpdater(LinkedListNode::class.java, Any::class.java, "next")

        @JvmField
        val removedRefUpdater: AtomicReferenceFieldUpdater<LinkedListNode, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(LinkedListNode::class.java, Any::class.java, "_removedRef")
    }
}

/** A node that handles the completion of its job. */
abstract class CompletionHandlerNode : LinkedListNode() {
    /** Detaches this node from its job. */
    abstract fun unlink()
}
