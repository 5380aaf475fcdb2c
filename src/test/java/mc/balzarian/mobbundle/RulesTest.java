/*
 * Checks the edges of stacking and of the commands: the strict radius, which mobs may merge, input
 * the commands turn away, and how deaths, lightning and unknown config names are handled. Like
 * JobsTest it starts each test from the default config, radius 16.
 */
package mc.balzarian.mobbundle;

import static org.bukkit.entity.EntityType.COW;
import static org.bukkit.entity.EntityType.CREEPER;
import static org.bukkit.entity.EntityType.ENDER_DRAGON;
import static org.bukkit.entity.EntityType.PLAYER;
import static org.bukkit.entity.EntityType.SHEEP;
import static org.bukkit.entity.EntityType.SLIME;
import static org.bukkit.entity.EntityType.WOLF;
import static org.bukkit.entity.EntityType.ZOMBIE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.DyeColor;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Sheep;
import org.bukkit.entity.Slime;
import org.bukkit.entity.Wolf;
import org.bukkit.event.entity.CreeperPowerEvent;
import org.junit.jupiter.api.Test;

/**
 * The rules and error paths that the jobs rest on.
 */
class RulesTest extends ServerTest {

    @Test
    void radiusIsExclusive() {
        spawn(COW, 0);
        spawn(COW, 15.9);
        spawn(COW, 100);
        spawn(COW, 116);
        run("tick 2");
        // Cows 0 and 15.9 merge into a 2; 100 and 116 are exactly 16 apart and stay single, so a
        // distance equal to the radius is too far.
        assertEquals(List.of("1", "1", "2"), mobs(COW));
    }

    @Test
    void slimesSheepAndCreepersStackOnlyWithTheirKind() {
        ((Slime) spawn(SLIME, 0)).setSize(2);
        spawn(SLIME, 0);
        ((Sheep) spawn(SHEEP, 0)).setColor(DyeColor.RED);
        spawn(SHEEP, 0);
        ((Creeper) spawn(CREEPER, 0)).setPowered(true);
        spawn(CREEPER, 0);
        run("tick 2");
        assertEquals(List.of("1", "1"), mobs(SLIME));
        assertEquals(List.of("1 RED", "1 WHITE"), mobs(SHEEP));
        // Each pair differs only in slime size, wool colour or charge, so none of them merge.
        assertEquals(List.of("1", "1 powered"), mobs(CREEPER));
    }

    @Test
    void playersIgnoredTamedAndLeashedNeverStack() {
        spawn(PLAYER, 1);
        spawn(ENDER_DRAGON, 0);
        spawn(ENDER_DRAGON, 0);
        ((Wolf) spawn(WOLF, 0)).setTamed(true);
        spawn(WOLF, 0);
        run("leash " + id(spawn(ZOMBIE, 0)));
        spawn(ZOMBIE, 0);
        run("tick 200");
        assertEquals(List.of("null", "null"), mobs(PLAYER));
        assertEquals(List.of("null", "null"), mobs(ENDER_DRAGON));
        assertEquals(List.of("1", "null"), mobs(WOLF));
        // Players, the ender dragons ignored by default, the tamed wolf and the leashed zombie get
        // no label; the second PLAYER entry is the server's own player, while the free wolf and
        // zombie are labelled 1.
        assertEquals(List.of("1", "null"), mobs(ZOMBIE));
    }

    @Test
    void commandBoundsAndUsageLines() {
        // 2147483648 is one past the int range and gets the usage line like soon and yes, and the
        // lower-case cow is not accepted; none of the rejected values reaches config.yml.
        assertEquals(String.join("\n",
                "[to player] {!} Time cannot be less then 20 ticks!",
                "[to player] {!} Radius cannot be less then 1!",
                "[to player] {!} Radius cannot be greater then 128!",
                "[to player] Usage: /mobbundle timer time [*ticks]",
                "[to player] Usage: /mobbundle radius [*value]",
                "[to player] Usage: /mobbundle name toggle [true/false]",
                "[to player] Usage: /mobbundle ignore add [*type]", ""),
                run("/mobbundle timer time 19", "/mobbundle radius 0", "/mobbundle radius 129", "/mobbundle timer time soon",
                        "/mobbundle radius 2147483648", "/mobbundle name toggle yes", "/mobbundle ignore add cow"));
        assertTrue(config().contains("Radius: 16") && config().contains("Time: 100") && !config().contains("COW"));
    }

    @Test
    void deathOfASingleMobLeavesNothing() {
        run("kill " + id(stack(COW, 1, 0)), "tick 2");
        // A stack of one leaves no mob behind when it dies.
        assertEquals(List.of(), mobs(COW));
    }

    @Test
    void deathKeepsTheShearedCountAndLowersItPastTheStack() {
        String some = id(stack(SHEEP, 3, 0));
        String all = id(stack(SHEEP, 3, 100));
        run("shear " + some, "shear " + all, "tick 2", "shear " + all, "tick 2", "shear " + all, "tick 2");
        run("kill " + some, "kill " + all, "tick 3");
        // Killing one of 3 keeps the [1] count; the fully sheared stack had [3], more than the 2
        // left, so it drops to [2] and stays sheared.
        assertEquals(List.of("2 [1] WHITE", "2 [2] WHITE sheared"), mobs(SHEEP));
    }

    @Test
    void poweredCreeperAndChargeWithoutLightningAreLeftAlone() {
        ((Creeper) spawn(CREEPER, 0)).setPowered(true);
        ((Creeper) spawn(CREEPER, 0)).setPowered(true);
        Creeper plain = (Creeper) stack(CREEPER, 2, 100);
        CreeperPowerEvent event = new CreeperPowerEvent(plain, null);
        Bukkit.getPluginManager().callEvent(event);
        run("lightning " + id(at(0)), "tick 40");
        assertFalse(event.isCancelled());
        // A power event with no lightning is neither cancelled nor splits the plain stack, and
        // lightning on an already powered stack changes nothing.
        assertEquals(List.of("2", "2 powered"), mobs(CREEPER));
    }

    @Test
    void unknownTypeInIgnoreSkipsOnlyThatName() throws IOException {
        Files.writeString(CONFIG.toPath(), "Stacking:\n  Ignore: [NOT_A_MOB, COW]\n");
        run("/mobbundle update");
        // NOT_A_MOB is dropped but COW kept, and the file's list replaces the default ignored
        // types.
        assertEquals("[COW]\n", run("tab /mobbundle ignore remove "));
    }
}
