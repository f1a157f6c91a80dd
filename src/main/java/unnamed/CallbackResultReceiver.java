/*
 * Parcelable wrapper around a binder-based result callback. The writing side puts a local
 * ResultStub's binder into the parcel, and the reading side rebuilds a ResultReceiverInterface
 * from that binder. When send is called on a reconstructed copy, the call reaches the original
 * object's onReceiveResult through the stub. onReceiveResult does nothing unless a subclass
 * overrides it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.Objects;

@SuppressLint("BanParcelableUsage")
public class CallbackResultReceiver implements Parcelable {
    public ResultReceiverInterface resultReceiver;

    /**
     * Entry point reached through ResultStub when this object is the local end; the base body
     * discards the code and bundle.
     */
    public void onReceiveResult(final int n, final Bundle bundle) {
    }

    /**
     * Reads the binder that writeToParcel wrote. A null binder leaves resultReceiver null, so send
     * on this copy delivers nothing.
     */
    public CallbackResultReceiver(final Parcel parcel) {
        final IBinder strongBinder = parcel.readStrongBinder();
        final int code = ResultReceiverInterface.Stub.CODE;
        ResultReceiverInterface receiver;
        if (strongBinder == null) {
            receiver = null;
        } else {
            // A binder from the same process returns its local interface, which is used directly;
            // any other binder is wrapped in a Proxy that makes the cross-process call.
            final IInterface queryLocalInterface = strongBinder.queryLocalInterface("android.support.v4.os.IResultReceiver");
            if (queryLocalInterface != null && queryLocalInterface instanceof ResultReceiverInterface) {
                receiver = (ResultReceiverInterface) queryLocalInterface;
            } else {
                receiver = new ResultReceiverInterface.Stub.Proxy(strongBinder);
            }
        }
        this.resultReceiver = receiver;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int n) {
        // The stub is created lazily under the lock, so concurrent writes share one ResultStub and
        // put the same binder into every parcel.
        synchronized (this) {
            if (this.resultReceiver == null) {
                this.resultReceiver = new ResultStub();
            }
            parcel.writeStrongBinder(this.resultReceiver.asBinder());
        }
    }

    /**
     * With no receiver this does nothing. A RemoteException from the delivery is ignored, so send
     * returns normally either way.
     */
    public final void send(final int n, final Bundle bundle) {
        final ResultReceiverInterface receiver = this.resultReceiver;
        if (receiver != null) {
            try {
                receiver.deliverResult(n, bundle);
            } catch (RemoteException ignored) {
            }
        }
    }

    public final class ResultStub extends ResultReceiverInterface.Stub {

        @Override
        public final void deliverResult(final int n, final Bundle bundle) {
            Objects.requireNonNull(CallbackResultReceiver.this);
            CallbackResultReceiver.this.onReceiveResult(n, bundle);
        }
    }

    public static final Parcelable.Creator<CallbackResultReceiver> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(final Parcel parcel) {
            return new CallbackResultReceiver(parcel);
        }

        @Override
        public final Object[] newArray(final int n) {
            return new CallbackResultReceiver[n];
        }
    };
}
