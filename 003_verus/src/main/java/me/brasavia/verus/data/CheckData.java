package me.brasavia.verus.data;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import me.brasavia.verus.VerusPlugin;
import me.brasavia.verus.check.Check;
import me.brasavia.verus.compat.api.PacketHandler;

/**
 * The checks of one player: one instance of every check class the type loader hands out, made
 * with the player's data.
 */
public class CheckData {
    private final List<Check> checks;
    private final Map<String, Check> byIdentifier = new HashMap<>();

    public CheckData(PlayerData playerData) {
        this.checks = VerusPlugin.typeLoader == null ? Collections.emptyList() : VerusPlugin.typeLoader.loadChecks();
        for (Check check : this.checks) {
            check.setPlayerData(playerData);
            this.byIdentifier.put(check.identifier(), check);
            if (check instanceof PacketHandler) {
                playerData.getChecks().add((PacketHandler) check);
            }
        }
    }

    public List<Check> getChecks() {
        return this.checks;
    }

    public Map<String, Check> getByIdentifier() {
        return this.byIdentifier;
    }

    /** Sets a check's level as stored. */
    public void load(Check check, double violations) {
        check.setViolations(violations);
    }

    /** The checks with a level to store. */
    public Stream<Check> update() {
        return this.checks.stream().filter(check -> check.getViolations() > 0.0);
    }
}
