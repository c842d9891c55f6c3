/*
 * Builds the main window with two tabs: Options, holding a Browse button and a path label, and
 * Plot, holding the pane that draws the chart. Picking a file through the shared chooser, which
 * csvfilter restricts, shows its path in the label and title, hands the path to the pane and
 * switches to the Plot tab. main creates and shows the window on the Swing event thread.
 */
import java.io.File;

import javax.swing.JFileChooser;

public class dummy extends javax.swing.JFrame {

    /**
     * One chooser lasts as long as the window, so it first opens in the working directory and
     * after that wherever the last dialog was left.
     */
    JFileChooser fileChooser = new JFileChooser(System.getProperty("user.dir"));
    csvfilter filter = new csvfilter();

    
    public dummy() {
        initComponents();
    }


    /**
     * Adds the Options tab first and the Plot tab second; selFileButActionPerformed depends on
     * this order when it selects tab index 1.
     */
    private void initComponents() {

        jPopupMenu1 = new javax.swing.JPopupMenu();
        tp = new javax.swing.JTabbedPane();
        panel0 = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        selFileBut = new javax.swing.JButton();
        filePath = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        pane1 = new pane();

        // Closing the window ends the program.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("csv-to-graph-0.1");
        setLocationByPlatform(true);

        panel0.setInheritsPopupMenu(true);

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder("Select file"));

        selFileBut.setText("Browse...");
        selFileBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                selFileButActionPerformed(evt);
            }
        });

        // A single space gives the label text to measure before any path is set, so it has a real
        // height to share with the button.
        filePath.setText(" ");
        filePath.setDoubleBuffered(true);

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(selFileBut)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(filePath, javax.swing.GroupLayout.PREFERRED_SIZE, 207, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(63, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(selFileBut)
                    .addComponent(filePath))
                .addContainerGap())
        );

        // Keeps the button and the path label the same height.
        jPanel1Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {filePath, selFileBut});

        jLabel1.setText("author@mail.example");

        javax.swing.GroupLayout panel0Layout = new javax.swing.GroupLayout(panel0);
        panel0.setLayout(panel0Layout);
        panel0Layout.setHorizontalGroup(
            panel0Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, panel0Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1))
        );
        // The stretchable gap pushes the bottom label to the foot of the tab, whatever the window
        // height.
        panel0Layout.setVerticalGroup(
            panel0Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panel0Layout.createSequentialGroup()
                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 232, Short.MAX_VALUE)
                .addComponent(jLabel1))
        );

        tp.addTab("Options", panel0);

        javax.swing.GroupLayout pane1Layout = new javax.swing.GroupLayout(pane1);
        pane1.setLayout(pane1Layout);
        pane1Layout.setHorizontalGroup(
            pane1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 375, Short.MAX_VALUE)
        );
        pane1Layout.setVerticalGroup(
            pane1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 318, Short.MAX_VALUE)
        );

        tp.addTab("Plot", pane1);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tp, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tp, javax.swing.GroupLayout.Alignment.TRAILING)
        );

        // Sizes the frame from the preferred sizes the layouts declare, including the 380 given to
        // the tab pane.
        pack();
    }                     

    /**
     * Runs on each Browse click; a cancelled dialog changes nothing. An approved file updates the
     * label and title, goes to the plot pane, and the Plot tab comes forward.
     */
    private void selFileButActionPerformed(java.awt.event.ActionEvent evt) {                                           
        fileChooser.setFileFilter(filter);
        // With a null parent the dialog is placed on the screen, not relative to this window.
        int status = fileChooser.showOpenDialog(null); 
        if (status==JFileChooser.APPROVE_OPTION){ 
            File file = fileChooser.getSelectedFile(); 
            filePath.setText(file.getPath()); 
            setTitle("csv-to-graph-0.1 - " + file.getName());
            // setcsv resets the pane's flags and zoom, so the next paint reads the new file from
            // scratch.
            pane1.setcsv(file.getPath());
            pane1.repaint();
            tp.setSelectedIndex(1);
        }
    }                                          

    
    /**
     * Builds and shows the window on the event dispatch thread, where Swing components are meant
     * to be created.
     */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                
                new dummy().setVisible(true);
            }
        });
    }

                     
    private javax.swing.JLabel filePath;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPopupMenu jPopupMenu1;
    private pane pane1;
    private javax.swing.JPanel panel0;
    private javax.swing.JButton selFileBut;
    private javax.swing.JTabbedPane tp;
                   
}
