package unnamed

class ChildHandleImpl(job: JobSupport, @JvmField val childJob: EventSink) :
    ChildHandleNode<JobSupport>(job), ChildHandle {
    /**
     * Runs cancelChild when invoked; the cause argument is not used.
     */
    override fun invoke(cause: Throwable?) = cancelChild(cause)
    /**
     * Cancellation reports from the child go to the owning job unchanged.
     */
    override fun childCancelled(cause: Throwable) = job.childCancelled(cause)

    override fun cancelChild(cause: Throwable?) {
        // The given cause is ignored; the child is handed the parent job instead
        childJob.handleEvent(job)
    }

    override fun toString(): String = "ChildHandle[$childJob]"
}
