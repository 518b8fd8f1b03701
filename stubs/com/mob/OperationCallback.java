// Stand-in for MobSDK (com.mob), written for this project: told how a MobSDK operation ended.
package com.mob;

public abstract class OperationCallback<T> {

    public abstract void onComplete(T data);

    public abstract void onFailure(Throwable throwable);
}
