// Stand-in for NeoForge's Transaction: closing without commit() undoes its changes.
package net.neoforged.neoforge.transfer.transaction;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class Transaction implements TransactionContext, AutoCloseable {
    private final List<Consumer<Boolean>> closeListeners = new ArrayList<>();
    private boolean open = true;
    private boolean committed;

    public static Transaction openRoot() {
        // Always succeeds; NeoForge throws while another transaction is open on this thread.
        return new Transaction();
    }

    public void commit() {
        committed = true;
        close();
    }

    @Override
    public void onClose(Consumer<Boolean> listener) {
        closeListeners.add(listener);
    }

    @Override
    public void close() {
        if (!open) return;
        open = false;
        closeListeners.forEach(listener -> listener.accept(committed));
    }
}
