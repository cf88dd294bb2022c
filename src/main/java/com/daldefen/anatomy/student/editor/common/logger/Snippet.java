/*
 * Declares a class whose main method accepts arguments and does nothing.
 */
package com.daldefen.anatomy.student.editor.common.logger;

public class Snippet {

    public static void main(String[] args) {
    }
}
