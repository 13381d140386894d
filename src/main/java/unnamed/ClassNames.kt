package unnamed

// Class names looked up at runtime, falling back to fixed names when the lookup fails.
object ClassNames {
    /**
     * Catching Throwable also covers linkage errors, not only ClassNotFoundException.
     */
    val baseContinuationImplName = try {
        Class.forName("kotlin.coroutines.jvm.internal.BaseContinuationImpl").canonicalName
    } catch (e: Throwable) {
        "kotlin.coroutines.jvm.internal.BaseContinuationImpl"
    }

    /**
     * The fixed name below is used whenever this lookup throws.
     */
    val stackTraceRecoveryClassName = try {
        Class.forName("\u045f").canonicalName
    } catch (e: Throwable) {
        "kotlinx.coroutines.internal.StackTraceRecoveryKt"
    }
}
