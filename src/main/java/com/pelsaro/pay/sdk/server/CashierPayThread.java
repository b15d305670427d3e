/*
 * Worker thread that makes one blocking binder call to the cashier service and hands the string
 * reply to a handler. The binder and handler come from BineConnection when the service connects.
 */
package com.pelsaro.pay.sdk.server;

import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;

public final class CashierPayThread extends Thread
{
  private IBinder binder;
  private Handler handler;

  public CashierPayThread(IBinder paramIBinder, Handler paramHandler)
  {
    this.binder = paramIBinder;
    this.handler = paramHandler;
  }

  // Asks the bound cashier service for its reply and passes the returned string to the handler.
  public final synchronized void run()
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("CashierPayService");
      // The request holds only the interface token; flag 0 makes this a two-way call, so the
      // thread blocks until the service replies.
      this.binder.transact(272, localParcel1, localParcel2, 0);
      // Rethrows any exception the service wrote into the reply before the string is read.
      localParcel2.readException();
      Message localMessage = new Message();
      localMessage.obj = localParcel2.readString();
      this.handler.sendMessage(localMessage);
      return;
    }
    catch (RemoteException localRemoteException)
    {
      localRemoteException.printStackTrace();
      return;
    }
    finally
    {
      // Both parcels come from the pool and go back to it on every path, including after a
      // RemoteException.
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }
}
