/*
 * An abstract JobNode base for child handles, typed by job.
 */
package unnamed

abstract class ChildHandleNode<J : Job>(job: J): JobNode<J>(job)
