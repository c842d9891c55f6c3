/*
 * Draws the first row of a chosen CSV file as a line chart on a panel whose y axis points up, with
 * pan and zoom taken from a zoomAndPanListener. setcsv stores the path and resets the view. Each
 * later paint rereads the file: getCols and getRows size a string matrix, csvParser fills it and
 * turns row 0 into floats. Each column becomes one point at x = 20 times its index, with the
 * parsed number as y. The boo flag records a failure, and after that paints show only an error
 * message until another file is chosen.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.StringTokenizer;

public class pane extends javax.swing.JPanel {

    int cols;
    int rows;
    int width;
    int height;
    float[] yValues;
    float[] xValues;
    boolean fat = false;
    boolean fileSelected;
    boolean init = true;
    /**
     * Set when the file yields no columns, overflows the matrix or has a non-number in row 0; only
     * setcsv clears it.
     */
    boolean boo;
    String fileName = "";
    String Exception;
    zoomAndPanListener zoom;
    /**
     * Labels keep at most one decimal: 3.14 shows as 3.1 and 2.0 as 2.
     */
    DecimalFormat fmt = new DecimalFormat("#.#");

    
    public pane() {
        zoom = new zoomAndPanListener(this, -16, 16, 1.2);
        addMouseListener(zoom);
        addMouseMotionListener(zoom);
        addMouseWheelListener(zoom);
        setDoubleBuffered(true);
        initComponents();
    }
    
    public void paintComponent(Graphics g){   
        // These read width and height from the previous paint; only the init branch uses xc and
        // yc, and it recomputes them after the fields are refreshed.
        int xc = width / 2 - 100;
        int yc = height / 2;
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        width = getWidth();
        height = getHeight();
        g2.setColor(Color.white);
        // This runs before the zoom transform, so it fills in device pixels.
        g2.fillRect(0, 0, 10000, 10000);
        g2.setColor(Color.black);
        g2.drawString("Zoom level: " + -zoom.getZoomLevel(), 5, 20);
        g.drawRect(4, 7, 100, 20);
        
        // Only the first paint after construction or setcsv recentres. The transform maps (x, y)
        // to (x + xc, yc - y), so y grows upward; on a 400x300 panel the origin lands at (100,
        // 150).
        if (init){
            init=false;
            xc = width / 2 - 100;
            yc = height / 2;
            zoom.setCoordTransform(new AffineTransform(1.0, 0, 0, -1.0, xc, yc));
        }
        g2.transform(zoom.getCoordTransform());
        
        Font font = g2.getFont();
        AffineTransform affineTransform = new AffineTransform();
        affineTransform.scale(1, -1);
        // The transform flips y, which would draw text upside down; flipping the font as well
        // cancels that.
        g2.setFont(font.deriveFont(affineTransform)); 
        
        if (fileSelected && !boo){
            cols = getCols();
            // A missing or empty file gives zero columns, so the flag is set and the repaint shows
            // the error message.
            if (cols == 0){
                boo=true;
                repaint();
                return;
            }
            rows = getRows();
            yValues = new float[cols];
            xValues = new float[yValues.length];
            for (int i=0; i<yValues.length; i++){
                // Points sit 20 units apart, the same spacing drawGrid uses, so each column falls
                // on a grid line.
                xValues[i]=i*20;
            }
            csvParser(fileName, yValues);
            drawGrid(g2, 20, Color.lightGray);
            g2.setColor(Color.red);
            g2.drawLine(-10000, 0, 10000, 0);   
            g2.setColor(Color.blue);
            g2.drawLine(0, -10000, 0, 10000);
            g2.setColor(Color.black);
            // Each pass draws a dot, the segment to the next point and a red value label. The last
            // point has no successor, so it is drawn after the loop, and with one column only that
            // point appears.
            for (int i=0; i<yValues.length-1; i++){
                g2.fillOval((int)xValues[i]-1, (int)yValues[i]-1, 2, 2);
                g2.draw(new Line2D.Double(xValues[i], yValues[i], xValues[i+1], yValues[i+1]));
                g2.setColor(Color.red);
                g2.drawString(fmt.format(yValues[i]), xValues[i], yValues[i]+1);
                g2.setColor(Color.black);
            }
            g2.fillOval((int)xValues[xValues.length-1]-1, (int)yValues[yValues.length-1]-1, 2, 2);
            g2.setColor(Color.red);
            g2.drawString(fmt.format(yValues[xValues.length-1]), xValues[xValues.length-1], yValues[yValues.length-1]+1);
            g2.setColor(Color.black);
        } else if (boo){
            // g is the same object as g2, so this message also goes through the zoom transform and
            // the flipped font.
            g.drawString("Something went boo... check your file and try again", 50, 55);
        } else {
            g.drawString("No file selected!", 50, 50);
        }
    }
    
    private void initComponents() {

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 400, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 300, Short.MAX_VALUE)
        );
    }                        

    
    /**
     * Clearing boo lets a new file plot after an earlier failure, and init makes the next paint
     * recentre.
     */
    public void setcsv(String fname){
        fileName = fname;
        fileSelected= true;
        init=true;
        boo=false;
        zoom.setZoomLevel(0);
        repaint();
    }
    
    /**
     * A line with more tokens than cols, or more lines than rows, throws
     * ArrayIndexOutOfBoundsException, which sets boo.
     */
    public void csvParser(String fileName, float[] values){
        BufferedReader bufRdr  = null;
        String[][] numbers = new String[rows][cols];
        try {    
            File file = new File(fileName);
            bufRdr  = new BufferedReader(new FileReader(file));
            String line = null;
            int row = 0;
            int col = 0; 
            try {
                while((line = bufRdr.readLine()) != null) { 
                    // StringTokenizer skips empty fields, so "1,,2" gives two tokens, not three.
                    StringTokenizer st = new StringTokenizer(line, ",");
                    while (st.hasMoreTokens()) { 
                    numbers[row][col] = st.nextToken(); 
                    col++; 
                    } 
                col = 0;                // reset the column index
                row++;                  // move on to the next row
                }
            } catch (IOException ex) {
            ex.printStackTrace();
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            System.out.println("Something went boo: " + e);
            boo=true;
            repaint();
        }
        catch (FileNotFoundException ex) {
        ex.printStackTrace();
        } finally { 
            try {
            bufRdr.close();
            } catch (IOException ex) {
            ex.printStackTrace();
            }
        }
        // Spaces are stripped from each token before parsing, so "1, 2.5,3" gives 1, 2.5 and 3. A
        // token that still fails sets boo and leaves its slot at 0.0 for the current paint.
        for (int i=0; i<cols; i++){                 
            try{
                values[i] = Float.parseFloat(removeSpaces(numbers[0][i]));
            } catch (NumberFormatException ex){
                System.out.println("Something went boo: " + ex);
                boo=true;
                repaint();
            }
        }
    }
    
    /**
     * Splits only on the space character and rejoins the pieces, so " 1 000 " becomes "1000"; tabs
     * stay.
     */
    public String removeSpaces(String text){
        StringTokenizer st = new StringTokenizer(text," ",false);
        String result = "";
        while(st.hasMoreElements()) //returns true if there are more tokens
        {
            result += st.nextElement();
        }
        return result;
    }
    
    /**
     * Counts tokens in the first line only. An empty file gives a null line, and a missing file
     * leaves st null; both return zero.
     */
    public int getCols(){
        StringTokenizer st = null;
        BufferedReader in = null;
        try {
            File file = new File(fileName);
            in = new BufferedReader(new FileReader(file));
            try {
                String line = in.readLine();
                st = new StringTokenizer(line == null ? "" : line, ",");
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (in != null){
                    in.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return st == null ? 0 : st.countTokens();
    }
    
    /**
     * Counts every line, blank ones included, to size the rows of csvParser's matrix.
     */
    public int getRows(){
        BufferedReader bufRdr  = null;
        int row = 0;
        try {  
            File file = new File(fileName);
            bufRdr  = new BufferedReader(new FileReader(file));
            String line = null;
            try {
                while((line = bufRdr.readLine()) != null) {
                row++;
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } finally { 
            try {
                bufRdr.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return row;
    }

    
    /**
     * Lines run every gridSpace units from -10000 to 10000 in user coordinates, so a spacing of 20
     * gives 1000 lines in each direction.
     */
    public void drawGrid(Graphics g, int gridSpace, Color color){
        int firstX = -10000;
        int firstY = -10000;
        int lastX = 10000;
        int lastY = 10000;
        Graphics2D g2 = (Graphics2D) g;
        int pet = 0;
        int x1 = firstX;
        g.setColor(color);
        // pet values 0 to 3 draw four thin lines, then pet 4 draws one heavy line and resets, so
        // every fifth line is heavy. pet carries over into the horizontal pass, and the stroke
        // stays at 0.5 afterwards.
        if (fat){
            while (x1 < lastX) {
                if (pet<=3){
                    g2.drawLine(x1, firstY, x1, lastY);
                    pet++;
                } else if (pet>=3){
                    g2.setStroke(new BasicStroke(1.6F));      
                    g2.drawLine(x1, firstY, x1, lastY);
                    g2.setStroke(new BasicStroke(0.5F));    
                    pet=0;
                }
                x1 += gridSpace;
            }
        } else {
            while (x1 < lastX) {
                g2.drawLine(x1, firstY, x1, lastY);
                x1 += gridSpace;
            }
        }
        int y1 = firstY;
        if (fat){
            while (y1 < lastY) {
                if (pet<=3){
                    g2.drawLine(firstX, y1, lastX, y1);
                    pet++;
                } else if (pet>=3){
                    g2.setStroke(new BasicStroke(1.6F));      
                    g2.drawLine(firstX, y1, lastX, y1);
                    g2.setStroke(new BasicStroke(0.5F));    
                    pet=0;
                }
                y1 += gridSpace;
            }
        } else {
           while (y1 < lastY) {
                g2.drawLine(firstX, y1, lastX, y1);
                y1 += gridSpace;
            } 
        }             
        // Sets the colour back to the panel's foreground for any later drawing.
        g.setColor(getForeground());
    }
                   
}
