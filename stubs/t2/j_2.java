// Stand-in for Play Billing's service connection (t2.j_2): connected sets the client ready and reports OK to the set-up listener.
package t2;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.billingclient.api.BillingClientImpl;

import billing.BillingClientStateListener;

public class j_2 implements ServiceConnection {
    private final BillingClientImpl client;
    private final BillingClientStateListener listener;

    public j_2(BillingClientImpl client, BillingClientStateListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        client.a = 2;
        listener.a(k_2.h);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        client.a = 0;
    }
}
