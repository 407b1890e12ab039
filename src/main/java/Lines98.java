/*
 * Lines-style ball game that runs as an applet or, through main, in its own frame: a 9×9 grid of
 * Place cells sits under a strip with the best score, the game name, a preview of the next three
 * balls, a timer and the current score. Cell clicks arrive in processMouseEvent(Place, …), which
 * tracks the selected cell, asks MoveBall to move a ball and to find lines, scores them, grows the
 * waiting balls and adds new ones. Cell state 0 is empty, 1 a waiting ball, 2 a ball on the board
 * and 3 the selected ball. The board is snapshotted before each move so that Step back can undo
 * one move.
 */
import datarep.common.GBConstraints;
import datarep.common.Util;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

public class Lines98 extends Applet implements WindowListener, ActionListener
{

/**
 * The frame is packed and shown before init(), so the applet is displayable when AllObjects
 * creates off-screen images from it. init() packs the frame again once the 81 cells exist.
 */
public static void main(String[] args)
{
        Frame frame = new Frame("Lines 98 for Java");
        Lines98 applet = new Lines98();
        frame.setResizable(false);
    frame.add("Center", applet);
        frame.setMenuBar(applet.MainMenuBar);
        frame.addWindowListener(applet);
        frame.pack();
        frame.show();
        applet.init();     // Initialize the applet.
        applet.start();    // Start the applet.
}

    Tablo MaxScores = new Tablo();
        GameName gamename = new GameName();
    Next NextBalls = new Next();
    Timer Uptime = new Timer();
    Tablo Scores = new Tablo();
    Panel Controls = new Panel(new GridBagLayout());
    Panel MainContainer = new Panel(new BorderLayout(5, 4));
    MenuItem menuItem14 = new MenuItem("Сохранить");
    MenuItem menuItem15 = new MenuItem("Загрузить");
    MenuItem menuItem17 = new MenuItem("Изменить Skin");
    MenuItem menuItem19 = new MenuItem("Параметры");
    MenuItem ExitMenu = new MenuItem("Выход");
    Menu FileMenu = new Menu("Файл");
    MenuItem NewGameMenu = new MenuItem("Новая");
    MenuItem menuItem25 = new MenuItem("Новая игра в Lines");
    MenuItem menuItem26 = new MenuItem("Новая игра в Squares");
    MenuItem menuItem27 = new MenuItem("Новая игра в Blocks");
    MenuItem menuItem29 = new MenuItem("Сохранить");
    MenuItem menuItem30 = new MenuItem("Загрузить");
    MenuItem menuItem31 = new MenuItem("Закончить");
    MenuItem StepBack = new MenuItem("Шаг назад");
    Menu GameMenu = new Menu("Игра");
    MenuItem menuItem34 = new MenuItem("Содержание");
    MenuItem menuItem35 = new MenuItem("Как играть");
    MenuItem AboutMenu = new MenuItem("О программе...");
    MenuItem RecordsMenu = new MenuItem("Таблица");
    Menu HelpMenu = new Menu("Помощь");
    MenuBar MainMenuBar = new MenuBar();
    AllObjects ao;
    /**
     * Index of the selected cell, or -1 when no cell is selected.
     */
    int lastPlace = -1;
    /**
     * Replaced in init() by the best score from the records table.
     */
    int maxscores = 100;
    int scores;
    WinTable wintable;
    /**
     * Undo buffer holding each cell's state and colour, restored by Step back. It is filled from
     * the pre-move snapshot only after a move succeeds.
     */
    int Places[] = new int[81];
    int Colors[] = new int[81];
    /**
     * Snapshot taken just before each move attempt, together with saveScore2. A refused move never
     * copies it into the undo buffer, so the last undo stays intact.
     */
    int Places2[] = new int[81];
    int Colors2[] = new int[81];
    int saveScore;
    int saveScore2;

    /**
     * Holds exactly 81 Place cells added in init(), each at the component index equal to its
     * compId; every Pool.getComponent(i) lookup in this class relies on that.
     */
    Panel Pool = new Panel(new GridLayout(9, 9, 1, 1));

    /**
     * Builds the control strip and the menu bar. Only Exit, New, Step back, About and Table get
     * this applet as their listener; the other menu items are added disabled. The grid is added
     * empty here and filled in init().
     */
    public Lines98()
    {
        setLayout(new BorderLayout());
        setBackground(SystemColor.control);
        setForeground(SystemColor.controlText);
                Controls.setBackground(Color.black);
                Controls.add(MaxScores,new GBConstraints(-1,-1,3,0,1.0,1.0,10,0,0,0,new Insets(0,0,0,0)));
                Controls.add(gamename,new GBConstraints(-1,-1,3,3,1.0,1.0,10,0,0,0,new Insets(0,0,0,0)));
                Controls.add(NextBalls,new GBConstraints(-1,-1,3,3,1.0,1.0,10,0,0,0,new Insets(0,0,0,0)));
                Controls.add(Uptime,new GBConstraints(-1,-1,3,0,1.0,1.0,10,0,0,0,new Insets(0,0,0,0)));
                Controls.add(Scores,new GBConstraints(-1,-1,0,0,1.0,1.0,10,0,0,0,new Insets(0,0,0,0)));
        MainContainer.add("North", Controls);
        add("Center", MainContainer);
        menuItem14.setFont(new Font("Dialog", Font.PLAIN, 12));
        menuItem14.setEnabled(false);
        menuItem15.setFont(new Font("Dialog", Font.PLAIN, 12));
        menuItem15.setEnabled(false);
        menuItem17.setFont(new Font("Dialog", Font.PLAIN, 12));
        menuItem17.setEnabled(false);
        menuItem19.setFont(new Font("Dialog", Font.PLAIN, 12));
        menuItem19.setEnabled(false);
        ExitMenu.setFont(new Font("Dialog", Font.PLAIN, 12));
        ExitMenu.addActionListener(this);
        FileMenu.setFont(new Font("Dialog", Font.PLAIN, 12));
        FileMenu.add(menuItem14);
        FileMenu.add(menuItem15);
        FileMenu.addSeparator();
        FileMenu.add(menuItem17);
        FileMenu.addSeparator();
        FileMenu.add(menuItem19);
        FileMenu.addSeparator();
        FileMenu.add(ExitMenu);
        NewGameMenu.setFont(new Font("Dialog", Font.PLAIN, 12));
        NewGameMenu.addActionListener(this);
        menuItem25.setFont(new Font("Dialog", Font.PLAIN, 12));
        menuItem25.setEnabled(false);
        menuItem26.setFont(new Font("Dialog", Font.PLAIN, 12));
        menuItem26.setEnabled(false);
        menuItem27.setFont(new Font("Dialog", Font.PLAIN, 12));
        menuItem27.setEnabled(false);
        menuItem29.setFont(new Font("Dialog", Font.PLAIN, 12));
        menuItem29.setEnabled(false);
        menuItem30.setFont(new Font("Dialog", Font.PLAIN, 12));
        menuItem30.setEnabled(false);
        menuItem31.setFont(new Font("Dialog", Font.PLAIN, 12));
        menuItem31.setEnabled(false);
        StepBack.setFont(new Font("Dialog", Font.PLAIN, 12));
        StepBack.setEnabled(false);
        StepBack.addActionListener(this);
        GameMenu.setFont(new Font("Dialog", Font.PLAIN, 12));
        GameMenu.add(NewGameMenu);
        GameMenu.addSeparator();
        GameMenu.add(menuItem25);
        GameMenu.add(menuItem26);
        GameMenu.add(menuItem27);
        GameMenu.addSeparator();
        GameMenu.add(menuItem29);
        GameMenu.add(menuItem30);
        GameMenu.add(menuItem31);
        GameMenu.addSeparator();
        GameMenu.add(StepBack);
        menuItem34.setFont(new Font("Dialog", Font.PLAIN, 12));
        menuItem34.setEnabled(false);
        menuItem35.setFont(new Font("Dialog", Font.PLAIN, 12));
        menuItem35.setEnabled(false);
        AboutMenu.setFont(new Font("Dialog", Font.PLAIN, 12));
        AboutMenu.addActionListener(this);
        RecordsMenu.setFont(new Font("Dialog", Font.PLAIN, 12));
        RecordsMenu.addActionListener(this);
        HelpMenu.setFont(new Font("Dialog", Font.PLAIN, 12));
        HelpMenu.add(menuItem34);
        HelpMenu.add(menuItem35);
        HelpMenu.addSeparator();
        HelpMenu.add(AboutMenu);
        HelpMenu.addSeparator();
        HelpMenu.add(RecordsMenu);
        MainMenuBar.add(FileMenu);
        MainMenuBar.add(GameMenu);
        MainMenuBar.add(HelpMenu);
//add game pool
                Pool.setBackground(Color.black);
                Pool.setForeground(Color.black);
                MainContainer.add("South",Pool);
    }

    public void actionPerformed(ActionEvent evt) 
    {
        if (evt.getSource() == ExitMenu) {
            System.exit(0);
        }
        if (evt.getSource() == NewGameMenu) 
        {
                newGame();
        }
        if (evt.getSource() == StepBack) {
            restState();
        }
        if (evt.getSource() == AboutMenu) {
            // The About dialog is modal, so show() blocks here until one of its buttons disposes
            // it.
            About about = new About(Util.getFrame(this));
                        about.pack();
                        Dimension screen = getToolkit().getScreenSize();
                        about.setLocation(new Point((screen.width - about.getSize().width) / 2, (screen.height - about.getSize().height)/2));
                        about.show();
        }
        if (evt.getSource() == RecordsMenu) {
                // wintable is created in init(), so this item relies on init() having run.
                wintable.show();
        }
    }

    public void windowActivated(WindowEvent evt) 
    {
    }

    public void windowClosed(WindowEvent evt) 
    {
    }

    public void windowClosing(WindowEvent evt) 
    {
        // Exits the program only when the window being closed is the frame that holds the applet.
        if (evt.getSource() == Util.getFrame(this)) {
            System.exit(0);
        }
    }

    public void windowDeactivated(WindowEvent evt) 
    {
    }

    public void windowDeiconified(WindowEvent evt) 
    {
    }

    public void windowIconified(WindowEvent evt) 
    {
    }

    public void windowOpened(WindowEvent evt) 
    {
    }

/*
Показать цвета трёх следующих шариков (клетки в состоянии 1).
*/
        void showNextBalls()
    {
                // Fills the three preview slots from the end: all slots are first set to -1, then
                // the first waiting ball in grid order goes to slot 2, the next to slot 1 and the
                // third to slot 0. For example, waiting balls at cells 5 (colour 2) and 40 (colour
                // 0) give {-1, 0, 2}. It writes straight into the Next panel's array before
                // repainting it.
                int slot = 3;
                int balls[] = NextBalls.Balls;
                for(int i = 0; i < slot; i++)
                {
                        balls[i] = -1;
                }
                for(int i = 0; i < Pool.getComponentCount() && slot != 0; i++)
                {
                        Place p = (Place)Pool.getComponent(i);
                        if(p.state == 1)
                        {
                                slot--;
                                balls[slot] = p.BallColor;
                        }
                }
                NextBalls.repaint();
        }

/*
Сохранить текущее состояние игры
*/
        void saveState()
    {
                // Copies the pre-move snapshot into the undo buffer. It is called only after
                // moveBall succeeds, so it must follow saveState2 for the same move.
                for(int i = 0; i < 81; i++)
                {
                        Places[i] = Places2[i];
                        Colors[i] = Colors2[i];
                        StepBack.setEnabled(true);
                        saveScore = saveScore2;
                }
        }

/*
Сохранить первоначальное состояние для резерва
*/
        void saveState2()
    {
                // Records every cell's state and colour, and the current score, before a move is
                // tried, so that lines removed and balls added afterwards can be undone.
                for(int i = 0; i < 81; i++)
                {
                        Place p = (Place)Pool.getComponent(i);
                        Places2[i] = p.state;
                        Colors2[i] = p.BallColor;
                        saveScore2 = scores;
                }
        }

/*
Восстановить прежнее состояние игры
*/
        void restState()
    {
                // A selected cell is stopped first, so no animation keeps running on a cell whose
                // state is then overwritten. The score and the preview are restored along with the
                // board, and Step back is disabled again, so only one move can be undone.
                for(int i = 0; i < 81; i++)
                {
                        Place p = (Place)Pool.getComponent(i);
                        if(p.state == 3)
                        {
                                p.stop();
                        }
                        p.state = Places[i];
                        p.BallColor = Colors[i];
                        p.repaint();
                }
                scores = saveScore;
                Scores.showTablo(scores);
                StepBack.setEnabled(false);
                showNextBalls();
        }

/*
Очистить поле и обнулить счёт, поставить пять шариков и три следующих,
запустить таймер.
*/
        void newGame()
    {
                // Only cell states are reset; colours stay as they were. The board has to be
                // cleared before addBalls, because its random search accepts only cells whose
                // state is below the requested type.
                StepBack.setEnabled(false);
                scores = 0;
                Scores.showTablo(scores);
                for(int i = 0; i < 81; i++)
                {
                        Place p = (Place)Pool.getComponent(i);
                        if(p.state == 3)
                        {
                                p.stop();
                        }
                        p.state = 0;
                        p.repaint();
                }
                addBalls(5, 2);
                addBalls(3, 1);
                showNextBalls();
                Uptime.start();
        }

/*
Поместить num шариков в состоянии type в случайные свободные клетки
*/
        void addBalls(int num, int type)
    {
                // Each pick tries random cells until one has a state below type. Type 2 accepts
                // empty and waiting cells, so a new ball can cover a waiting one, while type 1
                // accepts only empty cells. The index is (int)(r*80+0.5), from 0 to 80; for
                // example, r = 0.3 gives 24. The colour is (int)(r*6+0.5), from 0 to 6, matching
                // the seven rows of ball frames. The loop stops early once
                // MoveBall.checkFreeSpace(Pool, type) returns true.
                for(int i = 0; i < num; i++)
                {
                        if(MoveBall.checkFreeSpace(Pool, type))
                        {
                                break;
                        }
                        else
                        {
                                Place place;
                                do
                                {
                                        int comp = (int)(Math.random() * 80 + 0.5);
                                        place = (Place)Pool.getComponent(comp);
                                }
                                while(place.state >= type);
                                place.placeBall((int)(Math.random() * 6 + 0.5), type);
                        }
                }
        }

    /**
     * Overrides Component.processMouseEvent without calling super, so mouse events sent to the
     * applet itself reach no registered MouseListener and are only printed.
     */
    public void processMouseEvent(MouseEvent e)
    {
        System.out.println(e.getSource());
    }

        /**
         * Handles a click on cell p according to its current state. With a ball selected, clicking
         * an empty or waiting cell tries a move; clicking another selected-state cell moves the
         * selection; clicking a plain ball clears it. Every click then runs the end check, which
         * may start a new game, and refreshes the preview.
         */
        public void processMouseEvent(Place p, int oldstate, int state)
    {
                int id = p.compId;
                int growing = -1;
                int res = 0;
                switch(p.state)
                {
                // No break: a waiting cell is handled as a move target too, and its colour is kept
                // in growing so the waiting ball can be put back if the move removes a line.
                case 1:
                        growing = p.BallColor;
                case 0:
                        if(lastPlace >= 0)
                        {
                                Place pl = (Place)Pool.getComponent(lastPlace);
                                if(pl.state == 3)
                                {
                                        // The animation is stopped and the board is snapshotted
                                        // before moveBall changes anything. If the move is
                                        // refused, the ball is restarted and stays selected
                                        // through lastPlace.
                                        pl.stop();
                                        saveState2();
                                        if(MoveBall.moveBall(Pool, lastPlace, id))
                                        {
                                                saveState();
                                                res = MoveBall.checkR(Pool);
                                                // No line was formed, so the waiting balls grow and
                                                // may complete lines of their own, which are scored,
                                                // and then three new waiting balls are added. New
                                                // balls appear only in this branch, so a scoring
                                                // move brings no new balls.
                                                if(res == 0)
                                                {
                                                        growBalls();
                                                        res = MoveBall.checkR(Pool);
                                                        if(res > 0)
                                                        {
                                                                // Points for res removed balls are (res - 4) * res:
                                                                // 5 balls give 5, 6 give 12 and 9 give 45.
                                                                scores += (res - 4) * res;
                                                                Scores.showTablo(scores);
                                                        }
                                                        addBalls(3, 1);
                                                }
                                                else
                                                {
                                                        // A line was removed. If the target was a waiting
                                                        // cell, it is set back to state 1 with its old
                                                        // colour and painted at once through the cell's own
                                                        // Graphics.
                                                        if(growing != -1)
                                                        {
                                                                p.BallColor = growing;
                                                                p.state = 1;
                                                                Graphics g = p.getGraphics();
                                                                p.paint(g);
                                                                g.dispose();
                                                        }
                                                        scores += (res - 4) * res;
                                                        Scores.showTablo(scores);
                                                }
                                                lastPlace = -1;
                                        }
                                        else
                                        {
                                                pl.start();
                                        }
                                }
                        }
                        break;

                case 2:
                        // Clicking a plain ball only forgets the selection; a previously selected
                        // cell is not stopped here.
                        lastPlace = -1;
                        break;

                case 3:
                        // The previous selection's animation is stopped so that only one cell
                        // animates, and then this cell becomes the selection.
                        if(lastPlace >= 0)
                        {
                                Place pl = (Place)Pool.getComponent(lastPlace);
                                if(pl.state == 3)
                                {
                                        pl.stop();
                                }
                        }
                        lastPlace = p.compId;
                        break;

                default:
                        break;
                }
                // At game end the timer stops. A score above the table's lowest is recorded with
                // the elapsed time and may raise the best-score counter. The table is then shown
                // and a new game starts at once.
                if(MoveBall.checkEnd(Pool))
                {
                        Uptime.stop();
                        if(scores > wintable.getMinScores())
                        {
                                wintable.addRecord(scores, Uptime.getTime());
                                if(scores > maxscores)
                                {
                                        maxscores = scores;
                                        MaxScores.showTablo(maxscores);
                                }
                        }
                        wintable.show();
                        newGame();
                }
                showNextBalls();
        }

/*
Дополнить следующие шарики до трёх и вырастить их в обычные
шарики с анимацией роста.
*/
        void growBalls()
    {
                // Tops the waiting balls up to three, since a move onto a waiting cell can leave
                // only two; for example, a count of 2 adds one ball. All waiting balls then get
                // frames 21 down to 17, five frames drawn at (2, 2) in each cell 75 ms apart,
                // during about 375 ms of sleep on the calling thread. Finally they become state 2
                // and repaint.
                int i = 0;
                int count = 0;
                for(i = 0; i < Pool.getComponentCount(); i++)
                {
                        Place pl = (Place)Pool.getComponent(i);
                        if(pl.state == 1)
                        {
                                ++count;
                        }
                }
                for(i = count; i < 3; i++)
                {
                        addBalls(1, 1);
                }
                Vector grown = new Vector();
                                for(i = 0; i < Pool.getComponentCount(); i++)
                        {
                                Place pl = (Place)Pool.getComponent(i);
                                if(pl.state == 1)
                                {
                                        grown.addElement(pl);
                                }
                        }
                        for(int frame = 21; frame >= 17; frame--)
                        {
                                        for(i = 0; i < grown.size(); i++)
                                        {
                                                Place pl = (Place)grown.elementAt(i);
                                                Graphics g = pl.getGraphics();
                                                g.drawImage(pl.ao.getBall(pl.BallColor,frame),2,2,Pool);
                                                g.dispose();
                                        }
                                        try
                                        {
                                                Thread.sleep(75);
                                        }
                                        catch(InterruptedException e) {}
                        }
                        for(i = 0; i < grown.size(); i++)
                        {
                                Place pl = (Place)grown.elementAt(i);
                                pl.state = 2;
                                pl.repaint();
                        }
    }

public void init()
{
        // Order matters here: ao must be built from the applet before any panel receives it,
        // wintable must exist before maxscores is read, and each cell gets ao before it is added.
        // removeAll keeps a repeated init from doubling the grid.
        Uptime.parent = this;
        ao = new AllObjects();
        ao.makeEnv(this);
        gamename.ao = ao;
        NextBalls.ao = ao;
        MaxScores.ao = ao;
        Scores.ao = ao;
        wintable = new WinTable(Util.getFrame(this));
        maxscores = wintable.getMaxScores();
        MaxScores.showTablo(maxscores);
        Scores.showTablo(scores);
        Pool.removeAll();
        for(int i = 0; i < 81; i++)
        {
                Place place = new Place(i);
                place.ao = ao;
                place.compId = i;
                place.setName(String.valueOf(i));
                Pool.add(place,i);
        }
        addBalls(5, 2);
        addBalls(3, 1);
        showNextBalls();
        // Packs the enclosing frame again now that the grid has cells, so the window grows to fit
        // them.
        Util.getFrame(this).pack();
        Uptime.start();
}

}
