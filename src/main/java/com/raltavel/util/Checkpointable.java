package com.raltavel.util;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** Allows an object to save its data to an output stream and reload from state
 *
 */
public interface Checkpointable{
  void readState(DataInputStream dis)throws IOException;
  void writeState(DataOutputStream dos)throws IOException;

}
