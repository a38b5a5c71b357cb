// Stand-in for Alibaba's offline TTS callback interface (com.alibaba.mit.alitts.ICallback). The
// code implements it with no methods, so it declares none.
package com.alibaba.mit.alitts;

public interface ICallback {
}
