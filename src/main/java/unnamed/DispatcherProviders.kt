package unnamed

/**
 * The provider that Dispatcher's default dispatcher is created from.
 */
object DispatcherProviders {
    @JvmField
    val provider: ProviderBase<Dispatcher> = DispatcherProvider()
}
