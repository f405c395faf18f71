/*
 * Callback contract with a separate work step and a completion step.
 */
package com.huawei.android.voicerace.loader;

public interface IAsyncCallback {
   void workToDo();
   void onComplete();
}
