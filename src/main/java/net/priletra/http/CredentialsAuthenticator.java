/*
 * Answers every java.net authentication request with the fixed user name and password given at
 * construction; a new char array is made for each request.
 */
package net.priletra.http;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

class CredentialsAuthenticator extends Authenticator {

  final HttpRequest outer;
  private String user;
  private String password;

  public CredentialsAuthenticator(HttpRequest outer, String user, String password) {
    this.outer = outer;

    this.user = user;
    this.password = password;
  }

  @Override
  public PasswordAuthentication getPasswordAuthentication() {
    return new PasswordAuthentication(user, password.toCharArray());
  }

}
