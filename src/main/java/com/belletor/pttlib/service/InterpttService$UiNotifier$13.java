package com.belletor.pttlib.service;

import android.os.RemoteException;

class InterpttService$UiNotifier$13 extends com.belletor.pttlib.service.InterpttService.UiNotifier.Broadcast {
    final InterpttService.UiNotifier notifier;
    final String keyword;
    final boolean isExact;
    final boolean isFull;
    final int page;
    final int pageSize;
    final int searchId;

    @Override
    protected void notifyObserver(BaseServiceObserver baseserviceobserver)
        throws RemoteException {
        baseserviceobserver.onChannelSearched(searchId, keyword, isExact, isFull, page, pageSize);
    }

    @Override
    public void execute() {
    }

    /**
     * Arguments map in order to searchId, keyword, isExact, isFull, page and pageSize; execute is
     * empty because only observers react to the search.
     */
    InterpttService$UiNotifier$13(InterpttService.UiNotifier uinotifier, int i, String s, boolean flag, boolean flag1, int j, int k) {
        uinotifier.super();
        notifier = uinotifier;
        searchId = i;
        keyword = s;
        isExact = flag;
        isFull = flag1;
        page = j;
        pageSize = k;
    }
}
