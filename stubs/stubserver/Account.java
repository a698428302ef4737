/*
 * Backend stand-in (see Backend): sign-up, activation and login.
 */
package stubserver;

class Account {

    static void register(Backend backend) {
    }
}
