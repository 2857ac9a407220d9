package me.brasavia.verus.compat.packets;

/**
 * An immutable value holding a name, an amount and an operation number.
 */
public class VPacketPlayOutUpdateAttributes$Snapshot$Modifier
{
    private final double amount;
    private final String name;
    private final int operation;

    public double getAmount() {
        return this.amount;
    }

    public String getName() {
        return this.name;
    }

    public int getOperation() {
        return this.operation;
    }

    /**
     * Argument order is name, amount, operation, which differs from the field declaration order.
     */
    public VPacketPlayOutUpdateAttributes$Snapshot$Modifier(final String name, final double amount, final int operation) {
        this.name = name;
        this.amount = amount;
        this.operation = operation;
    }
}
