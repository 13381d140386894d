package com.pelterel.dataguard;

/**
 * The application the tests run under: AppApplication.onCreate stops at a hidden notification
 * service name (a known stop), so this one only sets AppApplication.instance, as onCreate does first;
 * everything else runs as the program joins it.
 */
public class TestApplication extends AppApplication {

    @Override
    public void onCreate() {
        instance = this;
    }
}
