// Stand-in for NeoForge's TransactionContext: a handler hears when the transaction closes, and whether it committed.
package net.neoforged.neoforge.transfer.transaction;

import java.util.function.Consumer;

public interface TransactionContext {
    void onClose(Consumer<Boolean> committed);
}
