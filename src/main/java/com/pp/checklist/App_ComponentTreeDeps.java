/*
 * Empty package-private class with no members, state or behavior.
 */
package com.pp.checklist;

class App_ComponentTreeDeps {
}
