import static org.junit.Assert.*;

import datarep.common.Util;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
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
    @Rule public Timeout timeout = Timeout.seconds(60);

    static final File INI = new File("Lines98.ini");
    byte[] keptIni;
    Lines98 game;

    @Before
    public void keepIni() throws Exception
    {
        keptIni = INI.exists() ? Files.readAllBytes(INI.toPath()) : null;
        INI.delete();
    }

    @After
    public void closeGame() throws Exception
    {
        if (game != null) {
            game.Uptime.stop();
            for (int i = 0; i < 81; i++) cell(i).stop();
            Util.getFrame(game).dispose();
        }
        INI.delete();
        if (keptIni != null) Files.write(INI.toPath(), keptIni);
    }

    void startGame()
    {
        Lines98.main(new String[0]);
        for (Frame f : Frame.getFrames()) {
            if (f.isShowing() && f.getComponent(0) instanceof Lines98) game = (Lines98)f.getComponent(0);
        }
    }

    Place cell(int i)
    {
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

    List<Integer> panel()
    {
        List<Integer> c = new ArrayList<>();
        for (int b : game.NextBalls.Balls) c.add(b);
        Collections.sort(c);
        return c;
    }

    @Test
    public void startShowsBoardPanelsAndClock()
    {
        startGame();
        assertEquals("Файл", game.menuBar2.getMenu(0).getLabel());
        assertEquals(5, colours(2).size());
        assertEquals(3, colours(1).size());
        assertEquals(colours(1), panel());
        assertEquals("00000", game.Scores.digit);
        assertEquals("00100", game.MaxScores.digit);
        assertNotNull(game.Uptime.process);
    }
}
