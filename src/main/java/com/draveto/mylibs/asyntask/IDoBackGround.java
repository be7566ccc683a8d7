/*
 * Two callbacks: one for background work, told whether it was cancelled, and one for completion.
 */
package com.draveto.mylibs.asyntask;

public interface IDoBackGround {
    void onDoBackGround(boolean isCancelled);

    void onComplelted();
}
