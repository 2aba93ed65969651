/*
 * Runs the plugin end to end. Each test starts a server in a temporary folder and feeds it text
 * lines such as "join Alice", "quit Carol", "Alice /party create Foo", "Bob hello" (chat) or
 * "click Alice 35". It then searches the messages each sender received. All output goes to one
 * buffer, which run clears first, so each check sees only what its own lines printed. Stopping and
 * starting again within one test reuses the same folder, which is how saving and reloading are
 * checked.
 */
package me.belbevio.apocparty;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * Enables the real PartyCore on the stand-in server, types lines as players and the console, and
 * reads what they received.
 */
class PartyCoreTest {

    /**
     * Lists the sub-commands that must refuse the console, checked one by one in the last test.
     */
    private static final String[] IN_GAME = {"create", "info", "status", "invite", "leave", "chat", "kick",
            "promote", "demote", "rename", "disband"};

    /**
     * JUnit gives each test its own empty folder, so saved parties or a written config.yml never
     * leak from one test into another.
     */
    @TempDir
    File folder;

    /**
     * Every sender's messages land in this single buffer, one "NAME <- TEXT" line each.
     */
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private StandInServer server;

    private void start() throws Exception {
        // Auto-flush with UTF-8 keeps the buffer up to date after each message, so run can read it
        // right after the last line.
        server = new StandInServer(folder, new PrintStream(output, true, "UTF-8"));
        // The plugin is loaded from the build output, so the main classes must be compiled before
        // these tests run.
        server.load(new File("target/classes"));
    }

    /** Starts with config.yml holding that member limit. */
    private void start(int maxMembers) throws Exception {
        File data = new File(folder, "plugins/APOCParty");
        data.mkdirs();
        // The config is written before start so the plugin reads it when enabled. In
        // inviteRefusals a value of 2 makes the limit message name 2.
        Files.write(new File(data, "config.yml").toPath(),
                ("Settings:\n  AllowSpectating: " + maxMembers + "\n").getBytes(StandardCharsets.UTF_8));
        start();
    }

    /** Runs the lines and returns what was printed while they ran. */
    private String run(String... lines) {
        // Clearing first means the returned text covers only these lines, not earlier setup.
        output.reset();
        for (String line : lines) {
            // Lines run in the given order, so a later line sees everything the earlier ones did.
            server.run(line);
        }
        return new String(output.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Alice creates party Foo, then each of the others joins the server and accepts her invitation. */
    private void formParty(String... members) {
        // With no names given, Foo holds only Alice.
        run("join Alice", "Alice /party create Foo");
        for (String member : members) {
            // Each member must be online before the invitation and answers it by chatting
            // "accept".
            run("join " + member, "Alice /party invite " + member, member + " accept");
        }
    }

    private static void assertHas(String out, String... lines) {
        for (String line : lines) {
            // Adding the newline makes the expected text end where a printed line ends. That is
            // why "&7Members : &f" proves an empty list and does not also match a list that goes
            // on with names.
            assertTrue(out.contains(line + "\n"), "no [" + line + "] in:\n" + out);
        }
    }

    @Test
    void partiesComeBackAfterRestart() throws Exception {
        start();
        formParty("Bob", "Carol");
        // Bob becomes a manager, so his rank must also survive the restart.
        run("Alice /party promote Bob");
        server.stop();

        // Only what was written to the folder before stop survives into this second start.
        start();
        String out = run("join Alice", "join Carol", "Alice /party info");
        // Bob did not rejoin after the restart, so he shows in red (&c), while Carol, online
        // again, shows in green (&a).
        assertHas(out, "Alice <- &7Name &7: &fFoo", "Alice <- &7Leader : &f&aAlice",
                "Alice <- &7Managers : &f&cBob&7", "Alice <- &7Members : &f&aCarol&7");

        server.stop();
        // An empty parties.yml must load as no parties. Alice creating Bar then proves she is no
        // longer in Foo.
        Files.write(new File(folder, "plugins/APOCParty/parties.yml").toPath(), new byte[0]);
        start();
        assertHas(run("join Alice", "Alice /party create Bar"), "Alice <- &aYou created a party named [Bar]");
    }

    @Test
    void partyListsSubCommands() throws Exception {
        start();
        String out = run("join Alice", "Alice /party");
        assertHas(out, "Alice <- &7-------------------- [APOCParty] --------------------",
                "Alice <- &3/party create <name> &b- Create a party",
                "Alice <- &3/party version &b- Plugin version");
        // Twelve " &b- " separators split the text into 13 pieces, hence the length minus one: one
        // separator per help line.
        assertEquals(12, out.split(" &b- ").length - 1, out);
    }

    @Test
    void createChecksNameAndParty() throws Exception {
        start();
        // "12345678901234567" has 17 characters, one over the limit. The underscore in "Fo_o"
        // counts as non-alphanumeric.
        String out = run("join Alice", "Alice /party create 12345678901234567", "Alice /party create Fo_o",
                "Alice /party create", "Alice /party create Foo", "Alice /party create Bar");
        // The trailing space is part of the expected message.
        assertHas(out, "Alice <- &cThe party name must have 16 characters or less ",
                "Alice <- &cThe party name can't contain non alphanumeric characters",
                "Alice <- &cWrong usage, /party create <name>",
                "Alice <- &aYou created a party named [Foo]",
                "Alice <- &cYou can't create a party when you're already in one");
        // The second create is refused before any name is echoed, so "[Bar]" never appears.
        assertFalse(out.contains("[Bar]"), out);
    }

    @Test
    void infoShowsOfflineMembersInRed() throws Exception {
        start();
        formParty("Bob", "Carol");
        // Bob is a manager and online (green), while Carol is a member and offline (red).
        run("Alice /party promote Bob", "quit Carol");
        String out = run("Alice /party info");
        assertHas(out, "Alice <- &7Leader : &f&aAlice", "Alice <- &7Managers : &f&aBob&7",
                "Alice <- &7Members : &f&cCarol&7");
    }

    @Test
    void statusPagesThroughOnlineMembers() throws Exception {
        // A limit of 27 is written so that all 27 invitations below can be accepted.
        start(27);
        String[] members = new String[27];
        for (int i = 0; i < members.length; i++) {
            members[i] = "P" + i;
        }
        // With Alice this makes 28 members, more than one page holds.
        formParty(members);

        String out = run("Alice /party status");
        // Page 1 puts the Next page item at slot 35. Alice's head shows 20.0 of 20.0 health, and
        // her position 0.5 64 0.5 appears as the whole blocks 0 64 0.
        assertHas(out, "Alice <- [&8Page : &61]", "Alice <- #35 STAINED_CLAY &aNext page",
                "Alice <- #0 SKULL_ITEM of Alice &bAlice &7(&3Leader&7) | &5HP : &420.0&7/&420.0"
                        + " | &2Location : &a&lWorld&f world &a&lX&f 0 &a&lY&f 64 &a&lZ&f 0");
        // Twenty-seven heads on page 1 and, below, one on page 2 account for all 28 members.
        assertEquals(27, out.split("SKULL_ITEM").length - 1, out);

        // Clicking slot 35 opens page 2, whose Previous page item sits at slot 27. Clicking that
        // leads back to page 1.
        out = run("click Alice 35");
        assertHas(out, "Alice <- [&8Page : &62]", "Alice <- #27 STAINED_CLAY &aPrevious page");
        assertEquals(1, out.split("SKULL_ITEM").length - 1, out);

        assertHas(run("click Alice 27"), "Alice <- [&8Page : &61]");
    }

    @Test
    void inviteAnswerJoinsOrCancels() throws Exception {
        start();
        formParty();
        // Any chat line other than "accept" cancels a pending invitation.
        String out = run("join Bob", "Alice /party invite Bob", "Bob no thanks");
        assertHas(out, "Bob <- &aType on chat &baccept &ato join", "Bob <- &cInvitation canceled");
        // The refusing text is neither broadcast nor echoed, so the answer is taken out of public
        // chat.
        assertFalse(out.contains("no thanks"), out);

        // A cancelled invitation does not block a new one to the same player.
        out = run("Alice /party invite Bob", "Bob accept", "Alice /party info");
        assertHas(out, "Bob <- &aYou joined the party [Foo]", "Alice <- &a[Bob] joined your party",
                "Alice <- &7Members : &f&aBob&7");
    }

    @Test
    void inviteRefusals() throws Exception {
        start(2);
        formParty("Bob");
        // Zed never joined. Dave already leads Bar. Carol's second invitation repeats a pending
        // one. Bob is a plain member. Finn creates Baz after being invited, so his later accept
        // finds him already in a party.
        String out = run("join Carol", "join Dave", "Dave /party create Bar", "Alice /party invite Zed",
                "Alice /party invite Alice", "Alice /party invite Dave", "Alice /party invite Carol",
                "Alice /party invite Carol", "Bob /party invite Carol", "join Finn",
                "Alice /party invite Finn", "Finn /party create Baz", "Finn accept");
        assertHas(out, "Alice <- &c[Zed] is not online", "Alice <- &cYou can't invite yourself to a party",
                "Alice <- &c[Dave] is already in a party", "Alice <- &c[Carol] is already invited to your party",
                "Bob <- &cYou're not allowed to invite people to the party", "Finn <- &cYou're already in a party");
        // Finn's refused accept must not announce him to Foo.
        assertFalse(out.contains("[Finn] joined"), out);

        // The party is at its limit of 2, so the check shows both when Erin accepts and when Alice
        // invites her again.
        out = run("join Erin", "Alice /party invite Erin", "Carol accept", "Erin accept", "Alice /party invite Erin");
        assertHas(out, "Erin <- &cParty have reached max players limit &42",
                "Alice <- &cParty have reached max players limit &42");
        assertFalse(out.contains("[Erin] joined"), out);
    }

    @Test
    void invitationExpiresAfter30Seconds() throws Exception {
        start();
        formParty();
        run("join Bob", "Alice /party invite Bob");
        // The 30.5 s sleep puts the answer just past a 30-second expiry, which makes this test
        // slow.
        Thread.sleep(30_500);
        String out = run("Bob accept", "Bob /party info");
        assertHas(out, "Bob <- &cThere're not active join invitation from this party to you",
                "Bob <- &cYou're not in a party");
    }

    @Test
    void leaveIsForMembersOnly() throws Exception {
        start();
        formParty("Bob", "Carol");
        // Bob's leave is announced to both remaining members. The leader is refused and must
        // disband instead.
        String out = run("Bob /party leave", "Alice /party leave");
        assertHas(out, "Bob <- &aYou left the party [Foo]", "Alice <- &c[Bob] left your party",
                "Carol <- &c[Bob] left your party",
                "Alice <- &cYou're the leader of this party, to leave you must disband it, /party disband");
        assertHas(run("Bob /party info"), "Bob <- &cYou're not in a party");
    }

    @Test
    void partyChatGoesToThePartyOnly() throws Exception {
        start();
        formParty("Bob");
        // Bob has party chat on while Dave, outside the party, is online.
        String out = run("join Dave", "Bob /party chat", "Bob hello");
        assertHas(out, "Bob <- &aParty chat : &aenabled", "Alice <- &f[&cFoo&f] &eBob &7: &fhello",
                "Bob <- &f[&cFoo&f] &eBob &7: &fhello");
        // Dave receives nothing, so party chat reaches no one outside Foo.
        assertFalse(out.contains("Dave <-"), out);

        out = run("Bob /party chat", "Bob hello");
        // A second toggle turns party chat off, and Bob's chat appears in the normal "<Bob> hello"
        // form for everyone.
        assertHas(out, "Bob <- &aParty chat : &cdisabled", "Dave <- <Bob> hello");
    }

    @Test
    void kickTakesMembersOnly() throws Exception {
        start();
        formParty("Bob", "Carol", "Dave");
        // With Bob and Carol as managers, Dave is the only plain member.
        run("Alice /party promote Bob", "Alice /party promote Carol");
        String out = run("Bob /party kick Dave", "Bob /party kick Carol", "Bob /party kick Alice",
                "Alice /party info");
        // A manager may kick only plain members, not another manager or the leader. Once Dave is
        // gone, Alice's list of members is empty.
        assertHas(out, "Carol <- &a[Bob] kicked [Dave] from the party", "Dave <- &c[Bob] kicked your from the party",
                "Bob <- &c[Carol] must be a member to be kicked", "Bob <- &c[Alice] must be a member to be kicked",
                "Alice <- &7Members : &f");
    }

    @Test
    void promoteAndDemoteOneStepByLeader() throws Exception {
        start();
        formParty("Bob", "Carol");
        // Bob is a plain member, so both his promote and his demote fail. Alice's second promote
        // fails because Carol is already a manager, which shows that promotion goes only from
        // member to manager.
        String out = run("Bob /party promote Carol", "Bob /party demote Carol", "Alice /party promote Carol",
                "Alice /party promote Carol", "Alice /party info");
        assertHas(out, "Bob <- &cYou must be the leader of the party to promote a player",
                "Carol <- &a[Alice] promoted [Carol] to manager", "Alice <- &c[Carol] must be a member to be promoted",
                "Alice <- &7Managers : &f&aCarol&7");

        // Demotion is also a single step back to member. The member list shows Bob and Carol
        // joined by ", ".
        out = run("Alice /party demote Carol", "Alice /party demote Carol", "Alice /party info");
        assertHas(out, "Carol <- &a[Alice] demoted [Carol] to member",
                "Alice <- &c[Carol] must be a manager to be demoted", "Alice <- &7Members : &f&aBob&7, &aCarol&7");
    }

    @Test
    void renameByLeaderWithNameRules() throws Exception {
        start();
        formParty("Bob");
        // Rename uses the same name rules as create: 17 characters and the dot in "Ba.r" are both
        // rejected. Only the leader may rename.
        String out = run("Bob /party rename Bar", "Alice /party rename 12345678901234567",
                "Alice /party rename Ba.r", "Alice /party rename Bar", "Bob /party info");
        assertHas(out, "Bob <- &cYou must be the party leader to rename it",
                "Alice <- &cThe party name must have 16 characters or less ",
                "Alice <- &cThe party name can't contain non alphanumeric characters",
                "Bob <- &a[Alice] renamed the party to [Bar]", "Bob <- &7Name &7: &fBar");
    }

    @Test
    void disbandEndsThePartyForAll() throws Exception {
        start();
        formParty("Bob");
        // Before the disband, Carol holds a pending invitation and Bob has party chat on.
        String out = run("join Carol", "Alice /party invite Carol", "Bob /party chat", "Bob /party disband",
                "Alice /party disband");
        assertHas(out, "Bob <- &cYou must be the leader of the party to disband it",
                "Alice <- &cYou disbanded the party [Foo]", "Bob <- &c[Alice] disbanded the party");

        // After the disband, Carol's invitation is gone and Alice is in no party. Bob's chat in
        // his new party Bar is public again, so party chat mode does not carry over.
        out = run("Carol accept", "Alice /party info", "Bob /party create Bar", "Bob hello");
        assertHas(out, "Carol <- &cThere're not active join invitation from this party to you",
                "Alice <- &cYou're not in a party", "Alice <- <Bob> hello");
    }

    @Test
    void versionForPlayerAndConsole() throws Exception {
        start();
        // Version is the one sub-command that answers the console as well as a player.
        String out = run("join Alice", "Alice /party version", "console /party version");
        assertHas(out, "Alice <- &aVersion : &71.0", "Alice <- &aAuthor : &7PluginDev",
                "console <- &aVersion : &71.0", "console <- &aAuthor : &7PluginDev");
    }

    @Test
    void routingNamesUnknownAndRefusesConsole() throws Exception {
        start();
        assertHas(run("join Alice", "Alice /party foo"), "Alice <- &4The sub command [foo] doesn't exist");
        for (String name : IN_GAME) {
            // The refusal text has a space after "[", and each name is sent with an argument "x".
            assertHas(run("console /party " + name + " x"),
                    "console <- &aThe sub command [ " + name + "] is only usable from in-game");
        }
    }
}
