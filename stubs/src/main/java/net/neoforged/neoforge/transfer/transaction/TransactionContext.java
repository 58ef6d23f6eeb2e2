// Stand-in for NeoForge's TransactionContext.
package net.neoforged.neoforge.transfer.transaction;

import java.util.function.Consumer;

public interface TransactionContext {
    void onClose(Consumer<Boolean> committed);
}
