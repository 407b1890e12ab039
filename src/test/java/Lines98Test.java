/*
 * Tests drive the game as Lines98.main starts it. They find its frame, then feed synthetic mouse
 * releases to cells and action events to menu items and buttons, and read the results back from
 * cell states and colours, the next-ball panel, the digit displays and the record file. Setup
 * saves and deletes Lines98.ini, and teardown restores it, so every test starts with no file.
 * Steps that open a modal dialog block the test thread, so a second thread polls for the dialog,
 * answers it, and is then joined.
 */
import static org.junit.Assert.*;

import datarep.common.Util;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.MenuItem;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.image.ImageConsumer;
import java.awt.image.MemoryImageSource;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;
import javax.imageio.ImageIO;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/**
 * The game started as Lines98.main starts it, one job of the player's each.
 */
public class Lines98Test
{
    /**
     * A modal dialog that nobody answers would block forever; this rule fails the test after 60
     * seconds instead.
     */
    @Rule public Timeout timeout = Timeout.seconds(60);

    static final File INI = new File("Lines98.ini");
    /**
     * The game's record file is read and written in this charset, so Cyrillic names only
     * round-trip when the tests use it too.
     */
    static final Charset CP866 = Charset.forName("cp866");
    byte[] keptIni;
    Lines98 game;

    @Before
    public void keepIni() throws Exception
    {
        // Null means no file existed, and then teardown only deletes whatever the game wrote.
        keptIni = INI.exists() ? Files.readAllBytes(INI.toPath()) : null;
        // With no file, the table holds ten default rows and the best score shows as 00100.
        INI.delete();
    }

    @After
    public void closeGame() throws Exception
    {
        // Game stays null if a test failed before startGame found the frame.
        if (game != null) {
            game.Uptime.stop();
            for (int i = 0; i < 81; i++) cell(i).stop();
            Util.getFrame(game).dispose();
        }
        INI.delete();
        // Puts back the exact bytes saved before the test.
        if (keptIni != null) Files.write(INI.toPath(), keptIni);
    }

    void startGame()
    {
        Lines98.main(new String[0]);
        // Frame.getFrames can still list frames disposed by earlier tests, so only a showing frame
        // whose first component is the game counts.
        for (Frame f : Frame.getFrames()) {
            if (f.isShowing() && f.getComponent(0) instanceof Lines98) game = (Lines98)f.getComponent(0);
        }
    }

    Place cell(int i)
    {
        // The pool's child index is the cell number x + 9y, as placeMainPrintsCellNumbering shows,
        // so cell 9 is column 0 of row 1.
        return (Place)game.Pool.getComponent(i);
    }

    /** Colours of the cells in the given state, sorted. */
    List<Integer> colours(int state)
    {
        List<Integer> c = new ArrayList<>();
        for (int i = 0; i < 81; i++) if (cell(i).state == state) c.add(cell(i).BallColor);
        Collections.sort(c);
        return c;
    }

    /** State and colour of every cell. */
    String board()
    {
        StringBuilder b = new StringBuilder();
        // Each cell gives its state digit, then its colour, then a space, e.g. "23 " for state 2,
        // colour 3; a test relies on cell 0's state being the first character.
        for (int i = 0; i < 81; i++) b.append(cell(i).state).append(cell(i).BallColor).append(' ');
        return b.toString();
    }

    List<Integer> panel()
    {
        List<Integer> c = new ArrayList<>();
        // Sorted so the panel's order does not matter when it is compared with colours(1).
        for (int b : game.NextBalls.Balls) c.add(b);
        Collections.sort(c);
        return c;
    }

    /** Puts a ball of the given state at each pair of cell and colour. */
    void put(int state, int... cellColour)
    {
        // Pairs are cell then colour: put(2, 0, 1, 1, 2) puts colour 1 at cell 0 and colour 2 at
        // cell 1; an odd count fails on the missing colour.
        for (int i = 0; i < cellColour.length; i += 2) cell(cellColour[i]).placeBall(cellColour[i + 1], state);
    }

    void clear()
    {
        // Colour 0 in state 0 everywhere is what the tests treat as an empty board.
        for (int i = 0; i < 81; i++) cell(i).placeBall(0, 0);
    }

    void click(int i)
    {
        Place p = cell(i);
        // dispatchEvent runs the handlers on this thread before returning, so the assertions right
        // after a click see its result.
        p.dispatchEvent(new MouseEvent(p, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 5, 5, 1, false));
    }

    void choose(MenuItem item)
    {
        item.dispatchEvent(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, item.getLabel()));
    }

    static void press(Button b)
    {
        b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel()));
    }

    /**
     * Waits until a dialog of this type shows, then answers it as a player would, not at once:
     * the modal show must have begun to wait before OK hides the dialog.
     */
    static <T extends Dialog> void answer(Class<T> type, Consumer<T> answer)
    {
        try {
            while (true) {
                // Polls five times a second and never gives up by itself; the class Timeout ends a
                // wait that finds no dialog.
                Thread.sleep(200);
                for (Window w : Window.getWindows()) {
                    if (type.isInstance(w) && w.isShowing()) {
                        Thread.sleep(200);
                        answer.accept(type.cast(w));
                        return;
                    }
                }
            }
        } catch (InterruptedException e) {}
    }

    /** Answers on another thread while a modal dialog holds the test's own. */
    static Thread meanwhile(Runnable answers)
    {
        // Callers join this thread, so a step's answers are complete before its assertions run.
        Thread t = new Thread(answers);
        t.start();
        return t;
    }

    /** The table's rows, "name score time" a line, as in the file. */
    static String rows(WinTable w)
    {
        StringBuilder b = new StringBuilder();
        // Thirty fields, three to a row; i % 3 == 2 ends a line, so fields 0 to 2 give "Player 100
        // 0:00:00\n".
        for (int i = 0; i < 30; i++) b.append(w.table[i].getText()).append(i % 3 == 2 ? "\n" : " ");
        return b.toString();
    }

    /** n rows as the table has them when Lines98.ini is missing. */
    static String players(int n)
    {
        return String.join("", Collections.nCopies(n, "Player 100 0:00:00\n"));
    }

    static void writeIni(String rows) throws Exception
    {
        // Splitting on spaces and newlines writes one field per line, the layout the game writes
        // back on OK.
        Files.write(INI.toPath(), Arrays.asList(rows.split("[ \n]")), CP866);
    }

    /**
     * Fills the board with colour (x + 3y) % 7, so no two neighbours match and no line can form,
     * leaving cell 80 empty; the ball at 79 is moved there with the given score, the name is typed
     * when asked and the record table's OK pressed. Returns the table's rows as shown.
     */
    String endGame(int score, String name) throws Exception
    {
        // Neighbours differ in colour by 1 across, 3 down and 2 or 4 diagonally, never by 0 mod 7.
        // For example, cell 10 (x 1, y 1) gets (1 + 3) % 7 = 4.
        for (int i = 0; i < 80; i++) cell(i).placeBall((i % 9 + 3 * (i / 9)) % 7, 2);
        cell(80).placeBall(0, 0);
        game.scores = score;
        StringBuilder shown = new StringBuilder();
        // Decided before the move: with the default table, where the lowest score is 100, a score
        // of 0 gets no name prompt and 150 does.
        boolean asked = score > game.wintable.getMinScores();
        // Started before the clicks, because the move that fills the board opens modal dialogs and
        // click(80) only returns once they are answered.
        Thread answers = meanwhile(() -> {
            if (asked) answer(AskName.class, a -> { a.name.setText(name); press(a.OK); });
            answer(WinTable.class, w -> {
                shown.append(rows(w));
                press(w.OkButton);
            });
        });
        click(79);
        click(80);
        answers.join();
        return shown.toString();
    }

    @Test
    public void startShowsBoardPanelsAndClock()
    {
        startGame();
        // The first menu's label is Cyrillic, so this also checks that the menu text decodes.
        assertEquals("Файл", game.MainMenuBar.getMenu(0).getLabel());
        assertEquals(5, colours(2).size());
        assertEquals(3, colours(1).size());
        assertEquals(colours(1), panel());
        assertEquals("00000", game.Scores.digit);
        // 00100 is the top score of the default table.
        assertEquals("00100", game.MaxScores.digit);
        assertNotNull(game.Uptime.process);
    }

    @Test
    public void clickSelectsMovesSelectionAndDeselects()
    {
        startGame();
        clear();
        put(2, 0, 1, 1, 2);
        click(0);
        assertEquals(3, cell(0).state);
        click(1);
        assertEquals(2, cell(0).state);
        assertEquals(3, cell(1).state);
        click(1);
        assertEquals(2, cell(1).state);
        // After deselecting, lastPlace returns to -1, meaning no ball is held.
        assertEquals(-1, game.lastPlace);
    }

    @Test
    public void selectedBallMovesOnlyAlongAFreePath()
    {
        startGame();
        clear();
        // Cell 0 is walled in by cells 1 and 9, so it has no path to 80; cell 40 has a free run
        // along its row to 44.
        put(2, 0, 4, 1, 5, 9, 6, 40, 3);
        // Three next balls, so none grows where the moved ball was; a new one may land there.
        put(1, 70, 5, 71, 5, 72, 5);
        String walledIn = board();
        click(0);
        click(80);
        // A refused move only keeps cell 0 selected (state 3); nothing else changes, and no step
        // back is recorded.
        assertEquals("3" + walledIn.substring(1), board());
        assertFalse(game.StepBack.isEnabled());
        click(40);
        click(44);
        assertNotEquals(2, cell(40).state);
        assertEquals(2, cell(44).state);
        assertEquals(3, cell(44).BallColor);
    }

    @Test
    public void nextBallsGrowAfterAMoveWithoutALine()
    {
        startGame();
        clear();
        // Cells 36 to 39 hold four balls of colour 1 and cell 40 a next ball of colour 1. Growing
        // it after the move completes a line of five, which is removed and scores 5, leaving
        // colours 2, 3 and 4 on the board.
        put(2, 0, 3, 36, 1, 37, 1, 38, 1, 39, 1);
        put(1, 40, 1, 20, 2, 60, 4);
        click(0);
        click(8);
        assertEquals(Arrays.asList(2, 3, 4), colours(2));
        assertEquals(3, colours(1).size());
        assertEquals(colours(1), panel());
        assertEquals("00005", game.Scores.digit);
        int next = 0;
        while (cell(next).state != 1) next++;
        click(8);
        click(next);
        assertEquals(6, colours(2).size());
        assertEquals(3, colours(1).size());
        assertEquals(colours(1), panel());
    }

    @Test
    public void lineOfFiveOrMoreIsRemovedAndScored()
    {
        startGame();
        clear();
        put(2, 0, 0, 1, 0, 2, 0, 3, 0, 40, 0);
        put(1, 4, 5);
        click(40);
        click(4);
        assertEquals("[]", colours(2).toString());
        // A scoring move grows no new balls; the one next ball stays in state 1.
        assertEquals(Arrays.asList(5), colours(1));
        assertEquals(5, game.scores);
        clear();
        // Cells 10, 20, 30, 50 and 60 lie on the main diagonal; moving 8 to 40 closes a line of
        // six, and 17 - 5 = 12 points for it.
        put(2, 10, 1, 20, 1, 30, 1, 50, 1, 60, 1, 8, 1);
        click(8);
        click(40);
        assertEquals("[]", colours(2).toString());
        assertEquals("00017", game.Scores.digit);
    }

    @Test
    public void stepBackRestoresTheBoardBeforeTheLastMove()
    {
        startGame();
        clear();
        put(2, 0, 0, 1, 0, 2, 0, 3, 0, 40, 0);
        String before = board();
        click(40);
        click(4);
        assertTrue(game.StepBack.isEnabled());
        choose(game.StepBack);
        assertEquals(before, board());
        assertEquals("00000", game.Scores.digit);
        assertFalse(game.StepBack.isEnabled());
    }

    @Test
    public void newGameClearsBoardScoreAndClock() throws Exception
    {
        startGame();
        clear();
        put(2, 0, 0, 1, 0, 2, 0, 3, 0, 40, 0);
        click(40);
        click(4);
        // Waits past one tick so that the reset to 0:00:00 shows a change.
        Thread.sleep(1100);
        choose(game.NewGameMenu);
        assertEquals("00000", game.Scores.digit);
        assertEquals(5, colours(2).size());
        assertEquals(3, colours(1).size());
        assertEquals(colours(1), panel());
        assertEquals("0:00:00", game.Uptime.getTime());
        assertFalse(game.StepBack.isEnabled());
    }

    @Test
    public void fullBoardEndsTheGameAndAGoodScoreEntersTheTable() throws Exception
    {
        startGame();
        // Score 0 does not beat the lowest score of 100, so the table stays as it was and only the
        // board restarts.
        assertEquals(players(10), endGame(0, null));
        assertEquals(5, colours(2).size());
        String shown = endGame(150, "Вася");
        // The game has just started, so the recorded time is under ten seconds, and 150 goes above
        // every 100.
        assertTrue(shown, shown.matches("Вася 150 0:00:0\\d\n(Player 100 0:00:00\n){9}"));
        assertEquals("00150", game.MaxScores.digit);
        assertEquals("00000", game.Scores.digit);
        assertEquals(5, colours(2).size());
        assertEquals(3, colours(1).size());
    }

    @Test
    public void bestScoreStaysAtTheTableTopUntilBeaten() throws Exception
    {
        writeIni("Аня 300 0:10:00\n" + players(9));
        startGame();
        assertEquals("00300", game.MaxScores.digit);
        // 150 ranks under 300, so the best score stays at the top.
        assertTrue(endGame(150, "Оля").startsWith("Аня 300 0:10:00\nОля 150"));
        assertEquals("00300", game.MaxScores.digit);
        endGame(350, "Оля");
        assertEquals("00350", game.MaxScores.digit);
    }

    @Test
    public void recordTableShowsTheFileAndOkWritesItBack() throws Exception
    {
        startGame();
        StringBuilder shown = new StringBuilder();
        Thread answers = meanwhile(() -> answer(WinTable.class, w -> { shown.append(rows(w)); press(w.OkButton); }));
        choose(game.RecordsMenu);
        answers.join();
        assertEquals(players(10), shown.toString());
        assertFalse(game.wintable.isShowing());
        // OK wrote the table back with one field per line.
        assertEquals(players(10).replace(' ', '\n'), new String(Files.readAllBytes(INI.toPath()), CP866));
        writeIni("Аня 300 0:10:00\n");
        // A file with one row fills the other nine rows with defaults.
        assertEquals("Аня 300 0:10:00\n" + players(9), rows(new WinTable(Util.getFrame(game))));
    }

    @Test
    public void aboutShowsThePictureAndEitherButtonClosesIt() throws Exception
    {
        startGame();
        int[] width = new int[2];
        for (int i = 0; i < 2; i++) {
            int n = i;
            Thread answers = meanwhile(() -> answer(About.class, a -> {
                width[n] = a.imageCanvas.getWidth();
                press(n == 0 ? a.versionButton : a.projectButton);
            }));
            choose(game.AboutMenu);
            answers.join();
        }
        // The canvas should take the picture's own width whichever button closed the dialog
        // before.
        int picture = ImageIO.read(new File("Images/Orlik.gif")).getWidth();
        assertArrayEquals(new int[] { picture, picture }, width);
        for (Window w : Window.getWindows()) assertFalse(w instanceof About && w.isShowing());
    }

    @Test
    public void clockTicksOnceASecond() throws Exception
    {
        startGame();
        // 2300 ms allows two ticks with margin.
        Thread.sleep(2300);
        assertEquals("0:00:02", game.Uptime.getTime());

        // A digit strip whose size is known before its pixels: the digits wait for the pixels.
        // The clock stays hidden, so only the two paints below cut them.
        int[] cyan = new int[80 * 13];
        Arrays.fill(cyan, 0xff00ffff);
        ImageConsumer[] loading = new ImageConsumer[1];
        MemoryImageSource strip = new MemoryImageSource(80, 13, cyan, 0, 80) {
            public void startProduction(ImageConsumer ic) {
                if (loading[0] == null) { loading[0] = ic; ic.setDimensions(80, 13); }
                else super.startProduction(ic);
            }
        };
        Timer clock = new Timer();
        clock.timer = Toolkit.getDefaultToolkit().createImage(strip);
        clock.setVisible(false);
        Frame frame = new Frame();
        frame.add(clock);
        frame.pack();
        BufferedImage shown = new BufferedImage(43, 13, BufferedImage.TYPE_INT_RGB);
        clock.paint(shown.getGraphics());
        strip.startProduction(loading[0]);
        clock.paint(shown.getGraphics());
        frame.dispose();
        // Cyan here shows that the paint made after the pixels arrived drew the strip's content.
        assertEquals(0xff00ffff, shown.getRGB(3, 6));
    }

    @Test
    public void placeMainPrintsCellNumbering() throws Exception
    {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush, so everything printed is captured before stdout is restored.
        System.setOut(new PrintStream(printed, true));
        try {
            Place.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // The three lines show the numbering: index = x + 9y.
        assertEquals("0 = 0,0\n8 = 8,0\n9 = 0,1\n", printed.toString());
    }

    @Test
    public void moveBallGoesRoundAWall()
    {
        startGame();
        clear();
        // Column 1 is filled from row 0 to row 7, leaving cell 73 open, so the route from 0 to 2
        // runs down column 0, through 73 and back up.
        for (int row = 0; row < 8; row++) put(2, row * 9 + 1, 6);
        put(2, 0, 3);
        assertTrue(MoveBall.moveBall(game.Pool, 0, 2));
        assertEquals(0, cell(0).state);
        assertEquals(2, cell(2).state);
        assertEquals(3, cell(2).BallColor);
        // The ball passes through 73 without staying there.
        assertEquals(0, cell(73).state);
    }

    @Test
    public void checkRCountsCrossingLinesOnceAndLeavesFour()
    {
        startGame();
        clear();
        // The row from 36 to 40 and the column 2, 11, 20, 29 cross at 38, making nine distinct
        // balls that are counted once; the four balls of colour 4 at 72 to 75 are too short to go.
        put(2, 36, 1, 37, 1, 38, 1, 39, 1, 40, 1, 2, 1, 11, 1, 20, 1, 29, 1, 72, 4, 73, 4, 74, 4, 75, 4);
        assertEquals(9, MoveBall.checkR(game.Pool));
        assertEquals(Arrays.asList(4, 4, 4, 4), colours(2));
    }

    @Test
    public void recordGoesBelowEqualScoresAndTheFileKeepsCyrillicNames() throws Exception
    {
        // Ten rows, with two of them tied at 300.
        writeIni("Аня 500 0:10:00\nБоря 300 0:09:00\nВера 300 0:08:00\n" + players(5)
                + "Гена 50 0:01:00\nДаша 40 0:01:00\n");
        startGame();
        Thread answers = meanwhile(() -> answer(AskName.class, a -> { a.name.setText("Пётр"); press(a.OK); }));
        // A tie ranks after the earlier equal scores, so the new name goes fourth and the lowest
        // row, Даша's, drops off.
        game.wintable.addRecord(300, "0:07:00");
        answers.join();
        assertEquals("Аня 500 0:10:00\nБоря 300 0:09:00\nВера 300 0:08:00\nПётр 300 0:07:00\n"
                + players(5) + "Гена 50 0:01:00\n", rows(game.wintable));
        press(game.wintable.OkButton);
        // A table built fresh from the written file shows the same rows, Cyrillic names included.
        assertEquals(rows(game.wintable), rows(new WinTable(Util.getFrame(game))));
    }
}
