/*
 * Shows help text in a read-only, pale yellow text area inside a scroll pane. The constructor
 * builds the components and then fills the area with the given string.
 */
package fork.lib.gui.soft.gen.comp.pan;

import javax.swing.JPanel;

public class PanelHelp extends JPanel {

    public PanelHelp(String s) {
        // Must run before setText, because ta is null until initComponents creates it.
        initComponents();
        ta.setText(s);
    }

    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        ta = new javax.swing.JTextArea();

        ta.setBackground(new java.awt.Color(255, 255, 153));
        ta.setColumns(20);
        ta.setEditable(false);
        ta.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 11)); // NOI18N
        ta.setRows(5);
        jScrollPane1.setPreferredSize(new java.awt.Dimension(264, 374));
        jScrollPane1.setViewportView(ta);

        // GroupLayout's preferred sizes of 188 wide and 224 high take precedence over the scroll
        // pane's own 264x374 preferred size, and a maximum of Short.MAX_VALUE in both directions
        // lets the scroll pane fill the panel.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 188, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 224, Short.MAX_VALUE)
        );
    }

    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTextArea ta;
}
