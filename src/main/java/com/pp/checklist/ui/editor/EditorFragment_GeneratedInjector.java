/*
 * Declares the hook that injects an EditorFragment's dependencies.
 */
package com.pp.checklist.ui.editor;

public interface EditorFragment_GeneratedInjector {
  void injectEditorFragment(EditorFragment editorFragment);
}
