// Stand-in for Chanven CommonPullToRefresh's PtrDefaultHandler under its obfuscated name
// (com.chanven.lib.cptr.a_2), as the app's callers write it.
package com.chanven.lib.cptr;

public abstract class a_2 extends PtrDefaultHandler {
}
