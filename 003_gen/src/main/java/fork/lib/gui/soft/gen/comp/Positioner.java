/*
 * Sizes and positions components, either against the default screen size read once in the
 * constructor or against another component's location and size. The screen size is cached, so
 * display changes after construction are not seen. Each method only sets a location or a size.
 * Centring reads the component's current size, so a window should be sized before it is centred,
 * as main does.
 */
package fork.lib.gui.soft.gen.comp;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import javax.swing.JFrame;

public class Positioner {

    private Dimension screenSize;
    private GraphicsDevice[] gdevs;

    public Positioner() {
        screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        gdevs = ge.getScreenDevices();
    }

    public Dimension screenSize() {
        return screenSize;
    }

    public void positionAtScreenCentre(Component c) {
        int x = centre(c.getSize().width, screenSize.width);
        int y = centre(c.getSize().height, screenSize.height);
        c.setLocation(x, y);
    }

    public void setWindowSizeRelativeToScreen(Component c, double facx, double facy) {
        // Fractions of the cached screen size are rounded to whole pixels; for example, 0.8 of
        // 1920x1080 gives 1536x864.
        int x = (int) Math.round(screenSize.width * facx);
        int y = (int) Math.round(screenSize.height * facy);
        c.setSize(new Dimension(x, y));
    }

    /**
     * Returns the offset that centres length ol inside length scl, clamped to 0 when the component
     * is as large as the screen or larger; for example, ol=800 and scl=1920 give 560.
     */
    private int centre(int ol, int scl) {
        if (ol >= scl) {
            return 0;
        }
        return (scl - ol) / 2;
    }

    public void positionNextTo(Component c, Component ref) {
        int x = ref.getLocation().x;
        int y = ref.getLocation().y;
        // Places c 20 pixels right of and below ref's top-left corner, so a new window cascades
        // over ref.
        c.setLocation(x + 20, y + 20);
    }

    public void positionAtCentreWithFactor(Component c, Component ref, double fx, double fy) {
        int x = ref.getLocation().x;
        int y = ref.getLocation().y;
        // fx and fy pick a point between ref's left/top edge (0) and the position that aligns
        // right/bottom edges (1); for example, ref at x=100 with width 800 and c width 200 at
        // fx=0.5 gives 100+300=400, and a c wider than ref gives a negative offset.
        int cx = x + (int) ((ref.getSize().width - c.getSize().width) * fx);
        int cy = y + (int) ((ref.getSize().height - c.getSize().height) * fy);
        c.setLocation(cx, cy);
    }

    public void positionAtCentreOf(Component c, Component ref) {
        positionAtCentreWithFactor(c, ref, 0.5, 0.5);
    }

    public static void main(String[] args) throws Exception {
        // Writes 100 info lines to log.txt in the simple text format, without the parent console
        // handlers, then ends the JVM with status 1.
        Logger ll = Logger.getLogger("aaa");
        System.out.println(ll.getName());
        Handler hh = new FileHandler("log.txt");
        ll.addHandler(hh);
        hh.setFormatter(new SimpleFormatter());
        ll.setUseParentHandlers(false);
        for (int i = 0; i < 100; i++) {
            ll.info("ind " + i);
        }
        System.exit(1);
        Positioner ps = new Positioner();
        JFrame win = new JFrame();
        ps.setWindowSizeRelativeToScreen(win, 0.8, 0.8);
        ps.positionAtScreenCentre(win);
        win.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        win.setVisible(true);
    }

}
