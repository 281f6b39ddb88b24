// Stand-in for Play Core (not the real SDK): makes completed tasks.
package com.google.android.play.core.tasks;

public final class Tasks {
    public static <ResultT> Task<ResultT> forResult(ResultT result) {
        return new Task<>(result, null);
    }

    public static <ResultT> Task<ResultT> forException(Exception exception) {
        return new Task<>(null, exception);
    }
}
