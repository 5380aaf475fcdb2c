/*
 * Drives each job through ServerTest's console helpers and checks the player's messages,
 * config.yml and the labels on mobs. Each test starts from the defaults that reset writes, so the
 * radius is 16 unless a test sets it. A mob spawned near a stack merges one tick later, while mobs
 * that were ignored when they spawned wait for the timed pass.
 */
package mc.balzarian.mobbundle;

import static org.bukkit.entity.EntityType.COW;
import static org.bukkit.entity.EntityType.CREEPER;
import static org.bukkit.entity.EntityType.SHEEP;
import static org.bukkit.entity.EntityType.WOLF;
import static org.bukkit.entity.EntityType.ZOMBIE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Wolf;
import org.junit.jupiter.api.Test;

/**
 * One test for each job of the plug-in: start, each sub-command, tab completion, stacking, death, taming,
 * shearing, dyeing and lightning.
 */
class JobsTest extends ServerTest {

    @Test
    void startWritesMissingDefaultsAndKeepsFileValues() {
        // Radius 12 was written by ServerTest before start and is kept; the other lines are
        // defaults added to the file.
        for (String line : List.of("Radius: 12", "Time: 100", "Toggle: true", "Visible: true", "- ENDER_DRAGON", "- ARMOR_STAND"))
            assertTrue(CONFIG_AT_START.contains(line), line);
    }

    @Test
    void usageForNoOrUnknownSubCommandAndNoReplyToConsole() {
        assertEquals("[to player] Usage: /mobbundle [timer/radius/name/ignore/update]\n".repeat(2), run("/mobbundle", "/mobbundle fly"));
        // Console replies would carry a [console] prefix, so the empty capture means nothing was
        // sent.
        assertEquals("", capture(() -> Bukkit.getPluginCommand("mobbundle").execute(Bukkit.getConsoleSender(), "mobbundle", new String[0])));
    }

    @Test
    void timerTime() {
        assertEquals("[to player] {!} Timer time set to 40\n", run("/mobbundle timer time 40"));
        assertTrue(config().contains("Time: 40"));
    }

    @Test
    void radiusTakesEffectAtOnce() {
        assertEquals("[to player] {!} Stacking radius set to 4\n", run("/mobbundle radius 4"));
        spawn(COW, 0);
        spawn(COW, 5);
        run("tick 60");
        // Cows 5 apart stay two stacks of one under radius 4; with the default 16 they would
        // merge.
        assertEquals(List.of("1", "1"), mobs(COW));
    }

    @Test
    void nameToggleAndVisibility() {
        run("/mobbundle name toggle false");
        stack(COW, 2, 0);
        // One entry with a null name: the two cows merged but got no label.
        assertEquals(List.of("null"), mobs(COW));

        run("/mobbundle name toggle true", "/mobbundle name visible false");
        LivingEntity zombie = stack(ZOMBIE, 1, 50);
        assertEquals(List.of("1"), mobs(ZOMBIE));
        assertFalse(zombie.isCustomNameVisible());
    }

    @Test
    void ignoreAddAndRemove() {
        assertEquals("[to player] {!} Added COW to ignore list\n", run("/mobbundle ignore add COW"));
        spawn(COW, 0);
        spawn(COW, 3);
        run("tick 200");
        // Three apart is inside radius 16, yet neither ignored cow is merged or labelled after 200
        // ticks.
        assertEquals(List.of("null", "null"), mobs(COW));

        assertEquals("[to player] {!} This entity is already ignored!\n", run("/mobbundle ignore add COW"));
        assertEquals("[to player] {!} Removed COW from ignore list\n", run("/mobbundle ignore remove COW"));
        assertEquals("[to player] {!} This entity is not ignored!\n", run("/mobbundle ignore remove COW"));
        assertFalse(config().contains("COW"));
    }

    @Test
    void updateRereadsConfigAndRestartsTimerWithNewPeriod() throws IOException {
        Files.writeString(CONFIG.toPath(), "Stacking:\n  Radius: 2\n  Time: 20\n  Ignore: [COW]\n");
        assertEquals("[sound] BLOCK_NOTE_BLOCK_CHIME volume 2.0 pitch 2.0\n[to player] {!} Updating all values!\n", run("/mobbundle update"));
        spawn(COW, 0);
        spawn(COW, 1);
        spawn(COW, 10);
        // The first pass runs at tick 50, the next at 70 with the new period.
        run("tick 50", "/mobbundle ignore remove COW", "tick 21");
        // Cows 0 and 1 are inside radius 2 and merge while the one at 10 stays alone; COW was
        // still ignored at the tick 50 pass, so only the later pass could merge them.
        assertEquals(List.of("1", "2"), mobs(COW));
    }

    @Test
    void tabCompletion() {
        // A trailing space asks for the whole list: add offers the types not ignored, without
        // PLAYER or LIGHTNING_BOLT, and remove offers the ignored ones.
        assertEquals("[timer, radius, name, ignore, update]\n[true, false]\n[COW, CREEPER, MAGMA_CUBE, SHEEP, SLIME, WOLF, ZOMBIE]\n[ARMOR_STAND, ENDER_DRAGON]\n",
                run("tab /mobbundle ", "tab /mobbundle name visible ", "tab /mobbundle ignore add ", "tab /mobbundle ignore remove "));
    }

    @Test
    void timedPassStacksNearbyMobs() {
        run("/mobbundle ignore add SHEEP");
        spawn(SHEEP, 0);
        spawn(SHEEP, 3);
        spawn(SHEEP, 40);
        // Ignored at spawn, the sheep queue no merge, so all three wait for the timed pass.
        run("tick 2", "/mobbundle ignore remove SHEEP");
        assertEquals(3, mobs(SHEEP).size());

        run("tick 60");
        // Sheep 0 and 3 merge; the one at 40 is 37 away and stays alone.
        assertEquals(List.of("1 WHITE", "2 WHITE"), mobs(SHEEP));
    }

    @Test
    void spawnedMobJoinsNearbyStackATickLater() {
        stack(COW, 1, 0);
        spawn(COW, 3);
        assertEquals(2, mobs(COW).size());
        run("tick");
        assertEquals(List.of("2"), mobs(COW));
    }

    @Test
    void deathLeavesOneLessWithItsCharge() {
        for (int i = 0; i < 3; i++)
            ((Creeper) spawn(CREEPER, 0)).setPowered(true);
        run("tick 2");
        run("kill " + id(at(0)), "tick 2");
        // Killing the stack of three leaves one mob labelled 2 that keeps the charge.
        assertEquals(List.of("2 powered"), mobs(CREEPER));
    }

    @Test
    void tamedMobLeavesStackAndLabel() {
        Wolf tamed = (Wolf) stack(WOLF, 3, 0);
        run("tame " + id(tamed), "tick 2");
        assertTrue(tamed.isTamed());
        assertFalse(tamed.isCustomNameVisible());
        // The tamed wolf is left with an empty label, not null, and the other two go on as another
        // mob labelled 2.
        assertEquals(List.of("", "2"), mobs(WOLF));
    }

    @Test
    void shearingAndRegrowingWool() {
        String sheep = id(stack(SHEEP, 2, 0));
        run("shear " + sheep, "tick 2");
        assertEquals(List.of("2 [1] WHITE"), mobs(SHEEP));
        run("shear " + sheep, "tick 2");
        // Shearing adds to the [n] count; the mob shows sheared only when the count reaches the
        // stack size of 2, and regrowing lowers the count again.
        assertEquals(List.of("2 [2] WHITE sheared"), mobs(SHEEP));
        run("regrow " + sheep);
        assertEquals(List.of("2 [1] WHITE"), mobs(SHEEP));
    }

    @Test
    void dyedSheepJoinsItsNewColour() {
        String white = id(stack(SHEEP, 3, 0));
        run("dye " + id(spawn(SHEEP, 5)) + " RED", "tick 2", "shear " + white, "tick 2");
        run("dye " + white + " RED", "tick 2");
        // Dyeing the white stack of 3 sends one sheep to red, joining the one at 5, and the two
        // left keep their [1].
        assertEquals(List.of("2 RED", "2 [1] WHITE"), mobs(SHEEP));
    }

    @Test
    void lightningChargesOneCreeperOfAStack() {
        run("lightning " + id(stack(CREEPER, 3, 0)), "tick 2");
        assertEquals(List.of("1 powered", "2"), mobs(CREEPER));
    }
}
