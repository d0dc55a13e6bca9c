// Stand-in for Minecraft's ResourceReloader (intermediary class_3302): reloads its data from a
// resource manager, preparing on one executor and applying on another after the synchronizer.
package net.minecraft;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public interface class_3302 {
    /** reload(synchronizer, manager, prepareProfiler, applyProfiler, prepareExecutor, applyExecutor) */
    CompletableFuture<Void> method_25931(class_4045 synchronizer, class_3300 manager, class_3695 prepareProfiler,
                                         class_3695 applyProfiler, Executor prepareExecutor, Executor applyExecutor);

    /** Stand-in for ResourceReloader.Synchronizer: the barrier between preparing and applying. */
    interface class_4045 {
        /** whenPrepared(preparedObject) */
        <T> CompletableFuture<T> method_18352(T preparedObject);
    }
}
