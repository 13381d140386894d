// Stand-in for the Samsung Knox SDK interface of this name (not available here): the binder
// interface through which Knox's network analytics hands flow records to a provider app. Without
// Knox nothing binds to it, so no call ever arrives.
package com.samsung.android.knox.net.nap.serviceprovider;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface INetworkAnalyticsService extends IInterface {

    void onDataAvailable(String profileName, List<String> data) throws RemoteException;

    int onActivateProfile(String dataIdentifier, int id, String filterSpecs) throws RemoteException;

    int onDeactivateProfile(String dataIdentifier, int id) throws RemoteException;

    abstract class Stub extends Binder implements INetworkAnalyticsService {

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
