/*
 * Turns mouse drags and wheel turns on a component into edits of one shared AffineTransform, which
 * callers read through getCoordTransform. A press stores an anchor point, each drag translates the
 * transform by the pointer's movement, and each wheel notch scales it about the pointer within a
 * bounded notch count. Both drags and wheel notches ask the target to repaint.
 */
import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;

public class zoomAndPanListener implements MouseListener, MouseMotionListener, MouseWheelListener {

    Component target;
    int minZoomLevel;
    int maxZoomLevel;
    double zoomFactor;
    /**
     * Notch counter that the wheel handler keeps between minZoomLevel and maxZoomLevel; each
     * decrement corresponds to one extra scaling by zoomFactor.
     */
    int zoomLevel = 0;
    Point dragStart;
    AffineTransform coordTransform = new AffineTransform();

    
    public zoomAndPanListener(Component target, int minZoomLevel, int maxZoomLevel, double zoomFactor) {
        this.target = target;
        this.minZoomLevel = minZoomLevel;
        this.maxZoomLevel = maxZoomLevel;
        this.zoomFactor = zoomFactor;
    }
    
    public void mousePressed(MouseEvent e) {
        dragStart = e.getPoint();
    }
    
    public void mouseDragged(MouseEvent e) {
        try {
            // Both points are mapped back through the current transform, because translate works
            // in those untransformed units, so the view moves exactly as far as the pointer did on
            // screen.
            Point2D start = coordTransform.inverseTransform(dragStart, null);
            Point2D end = coordTransform.inverseTransform(e.getPoint(), null);
            coordTransform.translate(end.getX() - start.getX(), end.getY() - start.getY());
            // Resetting the anchor makes the next drag event add only its own movement.
            dragStart = e.getPoint();
            target.repaint();
        } catch (NoninvertibleTransformException ex) {
            ex.printStackTrace();
        }
    }
    
    public void mouseWheelMoved(MouseWheelEvent e) {
        double scale;
        if (e.getWheelRotation() < 0 && zoomLevel > minZoomLevel) {
            zoomLevel--;
            scale = zoomFactor;
        } else if (e.getWheelRotation() > 0 && zoomLevel < maxZoomLevel) {
            zoomLevel++;
            scale = 1 / zoomFactor;
        } else {
            return;
        }
        try {
            // Translating by the gap between the pointer's positions before and after scaling
            // keeps the point under the pointer fixed on screen.
            Point2D before = coordTransform.inverseTransform(e.getPoint(), null);
            coordTransform.scale(scale, scale);
            Point2D after = coordTransform.inverseTransform(e.getPoint(), null);
            coordTransform.translate(after.getX() - before.getX(), after.getY() - before.getY());
        } catch (NoninvertibleTransformException ex) {
            ex.printStackTrace();
        }
        target.repaint();
    }
    
    public int getZoomLevel() {
        return zoomLevel;
    }
    
    public void setZoomLevel(int zoomLevel) {
        this.zoomLevel = zoomLevel;
    }
    
    public AffineTransform getCoordTransform() {
        return coordTransform;
    }
    
    public void setCoordTransform(AffineTransform coordTransform) {
        this.coordTransform = coordTransform;
    }
    
    public void mouseClicked(MouseEvent e) {
    }
    
    public void mouseReleased(MouseEvent e) {
    }
    
    public void mouseEntered(MouseEvent e) {
    }
    
    public void mouseExited(MouseEvent e) {
    }
    
    public void mouseMoved(MouseEvent e) {
    }
}
