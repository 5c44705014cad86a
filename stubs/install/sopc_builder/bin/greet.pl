# Stand-in script of the installation: greets its arguments through Greeting.pm, found only
# through the -I include folders.
use Greeting;

print Greeting::greet(@ARGV), "\n";
