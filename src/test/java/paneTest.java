/*
 * Checks the pane end to end by writing CSV text to a temporary file, pointing the pane at it and
 * painting into an offscreen image. The tests then inspect the parsed arrays, the boo flag and
 * chosen pixel colours. Zoom and drag tests send synthetic mouse events through dispatchEvent and
 * read the resulting transform from the pane's zoom listener, so they rely on the pane having
 * registered it.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;

public class paneTest {

    pane p = new pane();

    /**
     * Each call writes a new temporary file, so repeated calls within one test replace the data.
     */
    BufferedImage plot(String text) throws Exception {
        File f = File.createTempFile("plot", ".csv");
        f.deleteOnExit();
        Files.write(f.toPath(), text.getBytes());
        p.setcsv(f.getPath());
        return paint();
    }

    BufferedImage paint() {
        // drawn 24 pixels down, as Swing draws the pane below the tabs
        BufferedImage img = new BufferedImage(400, 324, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.translate(0, 24);
        p.setSize(400, 300);
        p.paintComponent(g);
        return img;
    }

    /**
     * Gives pane coordinates, without the 24-pixel image offset, for a point in untransformed plot
     * units.
     */
    Point2D onScreen(double x, double y) {
        return p.zoom.getCoordTransform().transform(new Point2D.Double(x, y), null);
    }

    void wheel(int rotation, int x, int y) {
        p.dispatchEvent(new MouseWheelEvent(p, MouseEvent.MOUSE_WHEEL, 0, 0, x, y, 0, false,
                MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, rotation));
    }

    void mouse(int id, int x, int y) {
        p.dispatchEvent(new MouseEvent(p, id, 0, MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
    }

    @Test
    public void plotsTheFirstRow() throws Exception {
        // The space inside the second field is ignored, giving 20. Only the first row supplies the
        // y values, and the x values are spaced 20 apart.
        BufferedImage img = plot("10, 2 0,30\n1,2,3\n");
        assertFalse(p.boo);
        assertArrayEquals(new float[] {0, 20, 40}, p.xValues, 0);
        assertArrayEquals(new float[] {10, 20, 30}, p.yValues, 0);
        // origin at (100, 174), y up: the line from (0, 10) to (20, 20) passes (10, 15)
        Color line = new Color(img.getRGB(110, 159));
        assertTrue(line.getRed() < 128 && line.getGreen() < 128);
        // Pixel (310, 264) lies between grid lines and must stay white, while ten pixels higher a
        // grey line with equal red and blue is expected.
        Color grid = new Color(img.getRGB(310, 264));
        Color gridLine = new Color(img.getRGB(310, 254));
        assertEquals(Color.white, grid);
        assertTrue(gridLine.getRed() < 255 && gridLine.getRed() == gridLine.getBlue());
        Color xAxis = new Color(img.getRGB(300, 174));
        assertTrue(xAxis.getRed() > xAxis.getBlue() + 50);
    }

    @Test
    public void badFilesGoBoo() throws Exception {
        plot("1,x,3\n");
        assertTrue(p.boo);
        plot("1,2,3\n");
        assertFalse(p.boo);
        plot("1,2\n1,2,3\n");
        assertTrue(p.boo);
        plot("");
        assertTrue(p.boo);
        plot("\n");
        assertTrue(p.boo);
        // A path that no longer exists also sets the flag, which is checked only after painting.
        p.setcsv(p.fileName + ".gone");
        paint();
        assertTrue(p.boo);
    }

    @Test
    public void filterTakesCsvTxtAndFolders() throws Exception {
        csvfilter filter = new csvfilter();
        assertTrue(filter.accept(new File("a.csv")));
        assertTrue(filter.accept(new File("a.CSV")));
        assertTrue(filter.accept(new File("a.txt")));
        assertFalse(filter.accept(new File("a.xls")));
        // A bare name with no extension is rejected even though it reads csv.
        assertFalse(filter.accept(new File("csv")));
        assertTrue(filter.accept(Files.createTempDirectory("dir").toFile()));
    }

    @Test
    public void wheelZoomsAboutThePointerWithinLimits() throws Exception {
        plot("1,2,3\n");
        Point2D under = p.zoom.getCoordTransform().inverseTransform(new Point2D.Double(200, 100), null);
        wheel(-1, 200, 100);
        // One notch up lowers the level to -1 and scales by 1.2, and the plot point found under
        // the pointer must still map to (200, 100).
        assertEquals(-1, p.zoom.getZoomLevel());
        assertEquals(1.2, p.zoom.getCoordTransform().getScaleX(), 1e-9);
        assertEquals(200, onScreen(under.getX(), under.getY()).getX(), 1e-4);
        assertEquals(100, onScreen(under.getX(), under.getY()).getY(), 1e-4);
        // the x axis moves from 150 to 100 + 1.2 * 50 below the pane's top
        Color xAxis = new Color(paint().getRGB(300, 24 + 160));
        assertTrue(xAxis.getRed() > xAxis.getBlue() + 50);
        for (int i = 0; i < 20; i++) {
            wheel(-1, 200, 100);
        }
        // Twenty more notches stop at the minimum of -16. One notch down then divides the scale by
        // 1.2, leaving 1.2 to the fifteenth.
        assertEquals(-16, p.zoom.getZoomLevel());
        wheel(1, 200, 100);
        assertEquals(-15, p.zoom.getZoomLevel());
        assertEquals(Math.pow(1.2, 15), p.zoom.getCoordTransform().getScaleX(), 1e-6);
        // Loading the file again resets both the level and the transform.
        p.setcsv(p.fileName);
        paint();
        assertEquals(0, p.zoom.getZoomLevel());
        assertEquals(1, p.zoom.getCoordTransform().getScaleX(), 0);
    }

    @Test
    public void dragMovesTheView() throws Exception {
        plot("1,2,3\n");
        wheel(-1, 0, 0);
        mouse(MouseEvent.MOUSE_PRESSED, 100, 100);
        mouse(MouseEvent.MOUSE_DRAGGED, 130, 90);
        // zoomed about (0, 0) the origin stands at (120, 180); the drag moves it by (30, -10)
        Point2D origin = onScreen(0, 0);
        // The screen drag of (30, -10) becomes (25, -8.33) in plot units, which the 1.2 scale
        // turns back into (30, -10), so the origin lands at (150, 170).
        assertEquals(150, origin.getX(), 1e-4);
        assertEquals(170, origin.getY(), 1e-4);
    }
}
