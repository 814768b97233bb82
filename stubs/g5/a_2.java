// Stand-in for Flutter's image descriptor, handed to the image decoder.
package g5;

public class a_2 {
}
