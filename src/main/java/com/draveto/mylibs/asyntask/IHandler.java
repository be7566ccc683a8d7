/*
 * A single piece of work, run through doWork.
 */
package com.draveto.mylibs.asyntask;

public interface IHandler {
    void doWork();
}
